/*
 * Reads the username on the verify screen and either shows an empty-name warning or shows progress
 * and posts a VerifyUserNameEvent.
 */
package com.solrevia.business.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import seller.account.VerifyUserNameEvent;

class VerifyUserNameClickListener implements View.OnClickListener {
    final VerifyUserNameFragment fragment;

    VerifyUserNameClickListener(VerifyUserNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stored on the fragment before validation, so even an empty value replaces the previous
        // username.
        fragment.username = fragment.usernameInput.getText().toString();
        if (TextUtils.isEmpty(fragment.username)) {
            Toast.makeText(fragment.getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            fragment.showProgress();
            fragment.eventPoster.post(new VerifyUserNameEvent(fragment.username));
        }
    }
}
