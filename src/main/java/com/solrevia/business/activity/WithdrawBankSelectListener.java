/*
 * Click handler that calls WithdrawAccountActivity.loadBankList for the bank-selection control.
 */
package com.solrevia.business.activity;

import android.view.View;

class WithdrawBankSelectListener implements View.OnClickListener {
    private final WithdrawAccountActivity activity;

    WithdrawBankSelectListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.loadBankList();
    }
}
