/*
 * Routes clicks on MyInfoFragment's rows by view id, either to the fragment's actions or to pages
 * of its settingsDialog; ids not listed are ignored.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.R;

import dialog.SettingsDialog;

class MyInfoClickListener implements View.OnClickListener {

    private final MyInfoFragment fragment;

    MyInfoClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Withdrawal needs a card: while bankCart is still null, this asks bindCard with this
            // id first. Once bankCart is set, for example by BankCardResultCallback, clicks go
            // straight to goWithdraw.
            case R.id.count_balance:
                if (fragment.bankCart == null) {
                    fragment.bindCard(R.id.count_balance);
                } else {
                    fragment.goWithdraw();
                }
                break;
            case R.id.reset_password:
                fragment.settingsDialog.showPage(SettingsDialog.SettingsPage.VIEW_RESET_PASSWORD);
                break;
            case R.id.service_phone_layout:
                fragment.callService();
                break;
            case R.id.about_us_layout:
                fragment.settingsDialog.showPage(SettingsDialog.SettingsPage.VIEW_ABOUT_US);
                break;
            case R.id.logout:
                fragment.confirmLogout();
                break;
            case R.id.set_draw_account:
                fragment.bindCard(R.id.set_draw_account);
                break;
        }
    }

}
