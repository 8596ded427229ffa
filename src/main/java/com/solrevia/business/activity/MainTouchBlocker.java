/*
 * Touch listener that returns true for every event. This consumes the event, so the view's own
 * touch handling and any click listener on it are skipped.
 */
package com.solrevia.business.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchBlocker implements View.OnTouchListener {
    private final MainActivity activity;

    MainTouchBlocker(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
