/*
 * Click handler on the login screen that starts FrogetPasswordActivity with an explicit intent and
 * no extras. LoginActivity is not finished and stays beneath it.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FrogetPasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
