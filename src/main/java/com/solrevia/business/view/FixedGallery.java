/*
 * Shows a window of adapter items as a row of square cells and moves that window with sideways
 * swipes. setAdapter swaps the data-set observer to the new adapter and calls onChanged at once.
 * onMeasure makes the strip as tall as one cell. onLayout throws away all children and asks the
 * adapter for fresh views from firstPosition, wiring each to performItemClick. The touch handlers
 * share downX: a move past a quarter-cell threshold is intercepted, and the release shifts
 * firstPosition by one and requests a new layout.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal strip of visibleCount equal square cells showing the adapter's items from firstPosition on; a
 * sideways swipe moves the window by one item, a tap on a cell is an item click with the adapter position.
 */
public class FixedGallery extends AdapterView<ListAdapter> {
    int itemCount;
    /**
     * While this is negative, onLayout adds no cells at all.
     */
    int firstPosition = -1;
    int visibleCount = 3;
    private ListAdapter adapter;
    private final GalleryDataObserver observer = new GalleryDataObserver(this);
    private float downX;

    public FixedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowImageCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must be non-null, since it is registered directly.
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is one cell, e.g. 720px wide with 3 visible gives 240px squares.
        setMeasuredDimension(width, width / visibleCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are rebuilt on every layout pass, and getView receives no convertView, so
        // nothing is recycled.
        removeAllViewsInLayout();
        int cell = (right - left) / visibleCount;
        // Stops at whichever comes first: the visible count or the end of the adapter's items.
        for (int i = 0; firstPosition >= 0 && i < visibleCount && firstPosition + i < itemCount; i++) {
            final int position = firstPosition + i;
            final View child = adapter.getView(position, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(child, position, adapter.getItemId(position));
                }
            });
            // addViewInLayout adds the child without requesting another layout while this pass is
            // still running.
            addViewInLayout(child, i, new LayoutParams(cell, cell), true);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            child.layout(i * cell, 0, (i + 1) * cell, cell);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // A move is stolen from the children only past a quarter of a cell, e.g. 720 / 3 / 4 =
        // 60px; shorter moves still reach the cells as taps.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / visibleCount / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / visibleCount / 4) {
                // A left swipe (dx < 0) advances by one item. The window is clamped to [0,
                // itemCount - visibleCount], e.g. 5 items and 3 visible allow firstPosition 0 to
                // 2; with fewer items than visible cells, the bound is 0.
                firstPosition = Math.max(0, Math.min(itemCount - visibleCount, firstPosition + (dx < 0 ? 1 : -1)));
                requestLayout();
            }
        }
        // Every event is consumed, so the ACTION_UP that follows an intercepted move always
        // arrives here.
        return true;
    }
}
