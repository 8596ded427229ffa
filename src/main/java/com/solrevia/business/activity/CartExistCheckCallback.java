/*
 * Handles a reply for CartInforActivity by reading the boolean "exist" from the JSON data and
 * choosing the next step. If it exists, the item is added to the cart. If not, the phone number is
 * either fetched or verified.
 */
package com.solrevia.business.activity;

import android.text.TextUtils;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import org.json.JSONObject;

class CartExistCheckCallback implements RequestWrapper.ResultListener<ResultBean> {
    private final CartInforActivity activity;

    CartExistCheckCallback(CartInforActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ResultListener
    public void onResult(ResultBean result) {
        if (this.activity.checkResult(result)) {
            try {
                JSONObject object = new JSONObject(result.getData());
                boolean exist = object.getBoolean("exist");
                // exist is true: close the dialog and go straight to addCart.
                if (exist) {
                    this.activity.dismissProgressDialog();
                    this.activity.addCart();
                } else if (TextUtils.isEmpty(this.activity.userPhone)) {
                    this.activity.requestSellerTel();
                } else {
                    this.activity.dismissProgressDialog();
                    this.activity.verifyPhone();
                }
            } catch (Exception e) {
                this.activity.dismissProgressDialog();
            }
        } else {
            // A result that fails checkResult closes the dialog and starts no further step.
            this.activity.dismissProgressDialog();
        }
    }
}
