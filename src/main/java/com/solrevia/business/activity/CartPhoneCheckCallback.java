/*
 * Handles the phone-number reply for CartInforActivity. It closes the progress dialog, then reads
 * "tel" from the JSON data. A non-empty number is stored as userPhone and verifyPhone runs. Every
 * other outcome finishes the activity.
 */
package com.solrevia.business.activity;

import android.text.TextUtils;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import org.json.JSONObject;

class CartPhoneCheckCallback implements RequestWrapper.ResultListener<ResultBean> {
    private final CartInforActivity activity;

    CartPhoneCheckCallback(CartInforActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ResultListener
    public void onResult(ResultBean result) {
        this.activity.dismissProgressDialog();
        if (this.activity.checkResult(result)) {
            try {
                String phone = new JSONObject(result.getData()).getString("tel");
                // An empty tel counts as no phone, so the user is asked to confirm the number and
                // the screen closes.
                if (TextUtils.isEmpty(phone)) {
                    this.activity.showToast("请确认手机号");
                    this.activity.finish();
                } else {
                    this.activity.userPhone = phone;
                    this.activity.verifyPhone();
                }
            } catch (Exception e) {
                this.activity.showToast("请确认手机号");
                this.activity.finish();
            }
        } else {
            // A result that fails checkResult finishes the activity with no toast from this
            // handler.
            this.activity.finish();
        }
    }
}
