/*
 * Opens BigImgActivity when a gallery image is tapped. GalleryAdapter's getView makes one of these
 * for each position other than 0, and onClick builds the Intent from the adapter's fields and
 * starts it through the adapter's context.
 */
package com.solrevia.business.adapter;

import android.content.Intent;
import android.view.View;

import com.solrevia.business.activity.BigImgActivity;

class BigImageClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    /**
     * Index into the adapter's imagePaths. It is never 0, because GalleryAdapter gives position 0
     * a CameraClickListener instead.
     */
    final int position;

    BigImageClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, BigImgActivity.class);
        // Passes the whole path list, including entry 0, and the clicked position to open at.
        intent.putStringArrayListExtra("clip_save_path_root",
                adapter.imagePaths);
        intent.putExtra(BigImgActivity.KEY_INDEX, position);

        adapter.context.startActivity(intent);
    }
}
