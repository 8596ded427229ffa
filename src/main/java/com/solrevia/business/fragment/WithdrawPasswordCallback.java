/*
 * Password-dialog listener that hands the entered password straight to
 * WithdrawFragment.applyWithdraw, which encrypts it and submits the withdrawal.
 */
package com.solrevia.business.fragment;

import dialog.PasswordDialog;

class WithdrawPasswordCallback implements PasswordDialog.PasswordListener {
    final WithdrawFragment fragment;

    WithdrawPasswordCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String password) {
        fragment.applyWithdraw(password);
    }
}
