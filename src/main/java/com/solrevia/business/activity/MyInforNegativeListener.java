package com.solrevia.business.activity;

import android.content.DialogInterface;

/**
 * Negative dialog button: logs out and restarts through the activity.
 */
class MyInforNegativeListener implements DialogInterface.OnClickListener {
    private final MyInforActivity activity;

    MyInforNegativeListener(MyInforActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logoutAndRestart();
    }
}
