package com.solrevia.business.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true from onTouch also keeps this view's own click and long-click handling from
 * running.
 */
class OrderRecordTouchListener implements View.OnTouchListener {

    final OrderRecordFragment fragment;

    OrderRecordTouchListener(OrderRecordFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes every touch so it does not reach the views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
