/*
 * Click handler on the login screen that starts RegisterActivity with an explicit intent, leaving
 * LoginActivity open beneath it.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.view.View;

class RegisterNavigationListener implements View.OnClickListener {
    private final LoginActivity activity;

    RegisterNavigationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, RegisterActivity.class));
    }
}
