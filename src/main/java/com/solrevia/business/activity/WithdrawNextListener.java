/*
 * Click handler for the next-step control on the withdraw-account screen that calls bindCard on
 * WithdrawAccountActivity.
 */
package com.solrevia.business.activity;

import android.view.View;

class WithdrawNextListener implements View.OnClickListener {
    private final WithdrawAccountActivity activity;

    WithdrawNextListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.bindCard();
    }
}
