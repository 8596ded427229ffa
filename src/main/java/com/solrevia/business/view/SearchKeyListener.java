/*
 * Consumes the search key for a TransitionDialog by returning true; every other key returns false
 * and goes on to the dialog's own handling.
 */
package com.solrevia.business.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {

    final TransitionDialog dialog;

    SearchKeyListener(TransitionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return false;
    }
}
