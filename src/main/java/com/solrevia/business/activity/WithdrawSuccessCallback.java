/*
 * Handles a reply for WithdrawAccountActivity, holding the BankCart given at construction. When
 * checkResult passes, it shows the server message. It then returns the card as JSON under key_cart
 * with RESULT_OK and finishes, which reaches CartInforActivity under request code 2.
 */
package com.solrevia.business.activity;

import android.app.Activity;
import android.content.Intent;

import com.solrevia.business.bean.BankCart;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

class WithdrawSuccessCallback implements RequestWrapper.ResultListener<ResultBean> {
    private final WithdrawAccountActivity activity;
    /**
     * This card, captured when the callback was created, is what gets returned; nothing is parsed
     * from the reply.
     */
    private final BankCart cart;

    WithdrawSuccessCallback(WithdrawAccountActivity activity, BankCart cart) {
        this.activity = activity;
        this.cart = cart;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ResultListener
    public void onResult(ResultBean result) {
        // A failed check sets no result and leaves the activity open.
        if (this.activity.checkResult(result)) {
            this.activity.showToast(result.getMsg());
            Intent intent = new Intent();
            intent.putExtra("key_cart", JsonUtils.toJson(this.cart));
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
