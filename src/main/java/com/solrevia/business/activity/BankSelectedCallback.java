/*
 * Receives the bank chosen in the picker, stores it as the activity's selectedBank and shows its
 * name in bankNameView.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.BankInfo;

import dialog.BankPickerDialog;

class BankSelectedCallback implements BankPickerDialog.BankSelectListener {
    private final BankListSuccessCallback owner;

    BankSelectedCallback(BankListSuccessCallback owner) {
        this.owner = owner;
    }

    @Override // dialog.BankPickerDialog.BankSelectListener
    public void onSelected(BankInfo bankInfo) {
        // The activity is reached through the owning BankListSuccessCallback rather than held
        // here.
        this.owner.activity.selectedBank = bankInfo;
        this.owner.activity.bankNameView.setText(this.owner.activity.selectedBank.getBankName());
    }
}
