/*
 * Click handler for the first registration step. It reads the code from phone_code in firstView
 * and submits the registration with it only when validateFirstStep passes.
 */
package com.solrevia.business.activity;

import android.view.View;
import android.widget.EditText;

import com.solrevia.business.R;

class RegisterCodeVerifyListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterCodeVerifyListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String code = ((EditText) this.activity.firstView.findViewById(R.id.phone_code)).getText().toString();
        // validateFirstStep does not receive the code; only submitRegister gets it.
        if (this.activity.validateFirstStep()) {
            this.activity.submitRegister(code);
        }
    }
}
