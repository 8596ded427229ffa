/*
 * Reads the balance string from the JSON data into WithdrawFragment.balance and shows it with the
 * currency sign in totalMoneyView.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import org.json.JSONObject;

class WithdrawBalanceCallback implements RequestWrapper.ResultListener<ResultBean> {
    final WithdrawFragment fragment;

    WithdrawBalanceCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        if (fragment.checkResult(result)) {
            try {
                JSONObject object = new JSONObject(result.getData());
                fragment.balance = object.getString("balance");
                // Only the exact string "0" is shown as 0.0; values such as "0.00" are shown as
                // received.
                if("0".equals(fragment.balance)){
                	fragment.totalMoneyView.setText("￥"+"0.0");
                }else {
					// A body that is not JSON or has no balance key throws before the assignment,
					// leaving balance and the display unchanged.
					fragment.totalMoneyView.setText("￥"+fragment.balance);
				}
            } catch (Exception e) {
            }
        }
    }
}
