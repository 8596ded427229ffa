/*
 * Dialog button listener for MyInfoFragment that calls callService on every click, whatever the
 * which value is.
 */
package com.solrevia.business.fragment;

import android.content.DialogInterface;

class CallPhoneConfirmListener implements DialogInterface.OnClickListener {

    final MyInfoFragment fragment;

    CallPhoneConfirmListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.callService();
    }

}
