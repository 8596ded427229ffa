package com.solrevia.business.fragment;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final MyInfoFragment fragment;

    LogoutConfirmListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method is called when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g. {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logout runs before the host activity is finished. getActivity() is null once the
        // fragment is detached, so this must run while it is attached.
        fragment.logout();
        fragment.getActivity().finish();
    }
}
