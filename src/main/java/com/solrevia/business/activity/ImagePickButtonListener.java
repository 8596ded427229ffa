/*
 * Click handler that calls ImagePickActivity.cancelPick, so the attached button cancels the pick.
 */
package com.solrevia.business.activity;

import android.view.View;

class ImagePickButtonListener implements View.OnClickListener {
    private final ImagePickActivity activity;

    ImagePickButtonListener(ImagePickActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.cancelPick();
    }
}
