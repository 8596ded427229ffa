/*
 * Validates the new password on the reset screen; if it passes, shows progress and posts a
 * ResetPasswordEvent carrying the encrypted password and the fragment's resetToken.
 */
package com.solrevia.business.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import image.loader.CryptoUtils;
import seller.account.ResetPasswordEvent;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    ResetPasswordClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The new password comes from usernameView and its confirmation from passwordView; the
        // checks run in order, so empty input is reported before a mismatch.
        String password = fragment.usernameView.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(fragment.passwordView.getText().toString())) {
            Toast.makeText(fragment.getActivity(), "密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            fragment.showProgress();
            fragment.eventPoster.post(new ResetPasswordEvent(CryptoUtils.encrypt(password), fragment.resetToken));
        }
    }
}
