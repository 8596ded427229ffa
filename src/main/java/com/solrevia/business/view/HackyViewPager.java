package com.solrevia.business.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that survives the pointer-index errors zoomable pages cause while intercepting touches, and whose
 * paging by swipe can be locked (setShouldIntercept(true)).
 */
public class HackyViewPager extends ViewPager {
    private boolean locked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldIntercept(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
