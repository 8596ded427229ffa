/*
 * Handles taps on the publish screen's image grid. A tap on the add cell opens the dialogBg
 * chooser. Any other tap opens BigImgActivity with the display paths of all picked images and the
 * tapped image's index.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PublishImageClickListener implements AdapterView.OnItemClickListener {
    private final PublishActivity activity;

    PublishImageClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // while below the limit, the first cell is the "add" button
        if (this.activity.images.size() < this.activity.maxImageCount) {
            position--;
        }
        // Example: maxImageCount 9 with 3 images. Cell 0 becomes -1 and opens the chooser, and
        // cell 2 becomes 1, the second image. At the limit no shift happens, so cell 0 is image 0.
        if (position == -1) {
            this.activity.dialogBg.show();
        } else if (position >= 0) {
            // With no images, the add cell is the only meaningful cell, so any other position does
            // nothing.
            if (this.activity.images.size() <= 0) {
                return;
            }
            ArrayList<String> smallImages = new ArrayList<>();
            for (PublishActivity.PickedImage img : this.activity.images) {
                // SOURCE_SERVER images are shown from their serverPath under the image host; all
                // others use their local path.
                if (img.source == PublishActivity.PickedImage.SOURCE_SERVER) {
                    smallImages.add("http://image.store.example" + img.serverPath);
                } else {
                    smallImages.add(img.localPath);
                }
            }
            Intent intent = new Intent(this.activity, BigImgActivity.class);
            intent.putStringArrayListExtra("clip_save_path_root", smallImages);
            // After the shift, position is the index into images, so the viewer opens on the
            // tapped picture.
            intent.putExtra("key_index", position);
            this.activity.startActivity(intent);
        }
    }
}
