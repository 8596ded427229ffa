package com.solrevia.business.adapter;

import android.content.Intent;
import android.view.View;

import com.solrevia.business.activity.BigImgActivity;

class BigImageClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;

    BigImageClickListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, BigImgActivity.class);
        // Passes the whole path list, including entry 0, rather than the clicked image. The
        // clicked position is not sent.
        intent.putStringArrayListExtra("clip_save_path_root",
                adapter.imagePaths);

        adapter.context.startActivity(intent);
    }
}
