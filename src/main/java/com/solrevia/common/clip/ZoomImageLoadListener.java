/*
 * Receives the bitmap from the image loader, first tells the view's optional load listener that
 * loading ended, then shows the bitmap in the zoom view.
 */
package com.solrevia.common.clip;

import app.image.ImageLoader;

import android.graphics.Bitmap;
import android.util.Log;

class ZoomImageLoadListener implements ImageLoader.Callback {
    final ClipZoomImageView zoomView;

    ZoomImageLoadListener(ClipZoomImageView view) {
        zoomView = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        if (zoomView.loadListener != null) {
            zoomView.loadListener.onLoadEnd();
        }
        Log.d("pengsong", "onImageLoader");
        zoomView.setImageBitmap(bitmap);
    }
}
