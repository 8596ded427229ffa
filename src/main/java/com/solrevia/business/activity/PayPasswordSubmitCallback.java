/*
 * Receives the entered pay password from PasswordDialog and opens WithdrawAccountActivity for a
 * result with request code 2. The password goes through CryptoUtils.encrypt and is passed as extra
 * key_paypass.
 */
package com.solrevia.business.activity;

import android.content.Intent;

import image.loader.CryptoUtils;
import dialog.PasswordDialog;

class PayPasswordSubmitCallback implements PasswordDialog.PasswordListener {
    private final CartInforActivity activity;

    PayPasswordSubmitCallback(CartInforActivity activity) {
        this.activity = activity;
    }

    @Override // dialog.PasswordDialog.PasswordListener
    public void onComplete(String password) {
        Intent intent = new Intent(this.activity, WithdrawAccountActivity.class);
        intent.putExtra("key_paypass", CryptoUtils.encrypt(password));
        // WithdrawSuccessCallback answers this start with RESULT_OK and the card JSON under
        // key_cart.
        this.activity.startActivityForResult(intent, 2);
    }
}
