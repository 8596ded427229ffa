/*
 * Dialog-button handler on MyInforActivity that calls callServicePhone whatever button or dialog
 * triggered it.
 */
package com.solrevia.business.activity;

import android.content.DialogInterface;

class MyInforServicePhoneListener implements DialogInterface.OnClickListener {
    private final MyInforActivity activity;

    MyInforServicePhoneListener(MyInforActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.callServicePhone();
    }
}
