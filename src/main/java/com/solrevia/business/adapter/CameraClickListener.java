/*
 * Starts CameraActivity for a result when the gallery's first cell is tapped. The adapter's
 * context is cast to PublishActivity so the result comes back there under REQUEST_TAKE_IMG, which
 * means the adapter must be built with that activity.
 */
package com.solrevia.business.adapter;

import android.content.Intent;
import android.view.View;

import com.solrevia.business.activity.PublishActivity;
import com.solrevia.common.phone.CameraActivity;

class CameraClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;

    CameraClickListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CameraActivity.class);
        ((PublishActivity) adapter.context).startActivityForResult(intent, PublishActivity.REQUEST_TAKE_IMG);
    }
}
