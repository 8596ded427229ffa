/*
 * Handles the login button. It hides the keyboard and checks that the username and password are
 * non-empty. It then shows the progress dialog and posts LoginCredentials, with the password
 * passed through CryptoUtils.encrypt.
 */
package com.solrevia.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.login.LoginCredentials;
import image.loader.CryptoUtils;
import com.solrevia.business.utils.KeyboardUtils;

class LoginButtonListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The keyboard is hidden before validation, so it closes even when a toast follows.
        KeyboardUtils.hideKeyboard(this.activity);
        String userName = this.activity.usernameInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        // The username is checked first, so with both fields empty only the username toast
        // appears.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this.activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.showProgressDialog();
            this.activity.requestHelper.post(new LoginCredentials(userName, CryptoUtils.encrypt(password)));
        }
    }
}
