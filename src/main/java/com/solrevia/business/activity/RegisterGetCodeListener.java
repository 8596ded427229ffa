/*
 * Click handler that copies the phone field into RegisterActivity.phone and requests a
 * verification code. It shows an empty-phone toast instead when nothing was entered.
 */
package com.solrevia.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrevia.business.R;

class RegisterGetCodeListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterGetCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // phone is stored before the check, so an empty entry still overwrites any earlier value.
        // RegisterSubmitListener later sends this field as tel.
        this.activity.phone = ((EditText) this.activity.firstView.findViewById(R.id.phone)).getText().toString();
        if (TextUtils.isEmpty(this.activity.phone)) {
            this.activity.showToast("手机号不能为空");
        } else {
            this.activity.sendVerifyCode();
        }
    }
}
