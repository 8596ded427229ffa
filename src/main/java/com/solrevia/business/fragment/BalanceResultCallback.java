/*
 * Reads the balance field from a checked response, stores it on MyInfoFragment and shows it in
 * balanceText with a yuan sign.
 */
package com.solrevia.business.fragment;

import android.text.TextUtils;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import org.json.JSONObject;

class BalanceResultCallback implements RequestWrapper.ResultListener<ResultBean> {

    private final MyInfoFragment fragment;

    BalanceResultCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        boolean checkResult = fragment.checkResult(result);
        try {
            if (checkResult) {
                String data = result.getData();
                // If data is not JSON or has no balance key, the exception is caught below, and
                // balance and the text stay as they were.
                JSONObject object = new JSONObject(data);
                fragment.balance = object.getString("balance");
                // An empty or exactly "0" balance shows "￥0.0"; other text is shown as sent, so
                // "12.5" becomes "￥12.5".
                if (!TextUtils.isEmpty(fragment.balance) && !"0".equals(fragment.balance)) {
                    fragment.balanceText.setText("￥" + fragment.balance);
                } else {
                    fragment.balanceText.setText("￥0.0");
                }
            }
        } catch (Exception e) {
        }
    }
}
