/*
 * Links image loading to the clip screen: while a load runs, the clip button is disabled and the
 * progress bar is shown, and onLoadEnd reverses both.
 */
package com.solrevia.common.clip;

import android.util.Log;
import android.view.View;

class ClipLoadingListener implements ClipZoomImageView.ImageLoadListener {

    final ClipActivity activity;

    ClipLoadingListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
// 加载开始时的，出现进度条
        Log.d("pengsong", "start");
        // The button stays disabled until onLoadEnd re-enables it, so clipping can't be triggered
        // mid-load.
        activity.clipTextView.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        Log.d("pengsong", "endLoad");
// 加载完成时的，隐藏进度条
        activity.progressBar.setVisibility(View.GONE);
        activity.clipTextView.setEnabled(true);
    }
}
