/*
 * Handles double taps on the zoom view by posting an animated rescale centred on the tap point,
 * toggling between MAX_SCALE and the view's minScale.
 */
package com.solrevia.common.clip;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView zoomView;

    ZoomDoubleTapListener(ClipZoomImageView view) {
        zoomView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.d("pengsong", "onDoubleTap");
        // The tap is still consumed while an animation is flagged as running, but no second
        // animation starts.
        if (zoomView.isAnimating) return true;
        float x = e.getX();
        float y = e.getY();
        // Below MAX_SCALE it zooms in to MAX_SCALE; at or above it, it zooms back out to minScale.
        // Both start after a 16 ms delay.
        if (zoomView.getScale() < ClipZoomImageView.MAX_SCALE) {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(ClipZoomImageView.MAX_SCALE, x, y), 16);
            zoomView.isAnimating = true;
        } else {
// 缩小到初始缩放值
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.minScale, x, y), 16);
            zoomView.isAnimating = true;
        }
        return true;
    }
}
