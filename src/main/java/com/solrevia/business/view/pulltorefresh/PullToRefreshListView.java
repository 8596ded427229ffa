package com.solrevia.business.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh, its loading header as the list's header row: ready to pull from
 * the start when its first row is fully shown, from the end when its last row is (always when it is
 * empty).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    /** The header is the list's first row, not selectable: the adapter's rows start at position 1. */
    @Override
    protected void addHeader(LoadingLayout header) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView.addHeaderView(frame, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setTranscriptMode(int mode) {
        refreshableView.setTranscriptMode(mode);
    }

    @Override
    protected boolean isReadyForPullStart() {
        View first = refreshableView.getChildAt(0);
        return first == null || refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = refreshableView.getChildCount();
        View last = refreshableView.getChildAt(count - 1);
        return last == null || refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && last.getBottom() <= refreshableView.getHeight();
    }
}
