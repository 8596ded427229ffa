package com.solrevia.business.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the logout dialog: logs out and restarts through the activity.
 */
class MyInforLogoutListener implements DialogInterface.OnClickListener {
    private final MyInforActivity activity;

    MyInforLogoutListener(MyInforActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logoutAndRestart();
    }
}
