/*
 * Stacks a header LoadingLayout, a subclass-made refreshable view and a footer LoadingLayout
 * vertically, and turns vertical drags into refreshes. Interception and touch handling both go
 * through track, which picks the pull direction once the drag passes the touch slop and the
 * subclass reports being at that end. While the pull lasts, track updates the matching layout. On
 * release past the threshold, refresh marks refreshing, shows the progress and notifies a
 * listener. The caller must call onRefreshComplete to hide both layouts and allow the next pull.
 */
package com.solrevia.business.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view (the refreshable view) between a header and a footer LoadingLayout. Pulling down at its
 * start or up at its end by more than a threshold and releasing starts a refresh, reported to the
 * listener, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private final LoadingLayout header, footer;
    /**
     * touchSlop starts a pull; threshold, e.g. 64dp = 128px at density 2, decides whether the
     * release refreshes.
     */
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private float downY;
    /** 1 while pulling down from the start, -1 while pulling up from the end, else 0. */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        // Called from the base constructor, so the subclass's own fields are not yet initialized
        // at that point.
        refreshableView = createRefreshableView(context, attrs);
        // The header is added after the refreshable view exists, because a subclass may place it
        // inside that view instead of in this layout.
        addHeader(header);
        // Zero height with weight 1 lets the refreshable view take whatever space the header and
        // footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the header above the refreshable view. */
    protected void addHeader(LoadingLayout header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The header's labels for (true, false), the footer's for (false, true). */
    public final LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // includeEnd is ignored, so (true, true) returns the header.
        return includeStart ? header : footer;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        listener2 = listener;
    }

    public final void onRefreshComplete() {
        // Clears the flag that blocks new pulls, and hides both layouts whichever one was showing.
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the gesture even where the refreshable view does not, e.g. over an empty list.
        return track(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private boolean track(MotionEvent event) {
        // Measured from the last ACTION_DOWN; the value is unused for ACTION_DOWN itself.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Direction is fixed once per gesture, and no pull can start while a refresh is
                // running.
                if (pulling == 0 && !refreshing) {
                    if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
                        pulling = 1;
                    } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
                        pulling = -1;
                    }
                }
                if (pulling != 0) {
                    (pulling > 0 ? header : footer).pulled(dy * pulling > threshold);
                }
                // Returning true from interception takes the rest of the gesture away from the
                // refreshable view.
                return pulling != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is saved before being reset, so the next gesture always starts
                // clean.
                int pulled = pulling;
                pulling = 0;
                if (pulled == 0) {
                    return false;
                }
                // Only a release past the threshold refreshes; ACTION_CANCEL, or a shorter drag,
                // just hides the layout again.
                if (dy * pulled > threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh(pulled > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                // Other actions, such as extra pointers, keep the gesture while a pull is active.
                return pulling != 0;
        }
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).refreshing();
        // When both listeners are set, the two-way listener wins and the single one is not called.
        if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        } else if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
