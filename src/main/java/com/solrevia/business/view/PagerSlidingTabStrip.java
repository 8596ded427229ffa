/*
 * Builds a scrollable row of text tabs from a ViewPager's adapter and draws an underline, dividers
 * and a sliding indicator under them. setViewPager registers this strip as the pager's page-change
 * listener and creates one TextView per page. Scroll callbacks update currentPage and pageOffset,
 * and onDraw uses them to place the indicator between two tabs. Selection callbacks recolor the
 * tabs. All three callbacks are forwarded to the delegate. The styling setters store a value and
 * then either restyle every tab or just redraw.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (titles from the adapter's getPageTitle), with an indicator under
 * the current one. Tapping a tab shows its page; setShouldIntercept(true) swallows touches (tabs locked).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    int currentPage;
    private float pageOffset;
    private final LinearLayout tabsContainer;
    private ViewPager.OnPageChangeListener delegate;
    private final Paint paint = new Paint();
    private boolean shouldExpand;
    private boolean shouldIntercept;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // which the weighted expand mode needs.
        setFillViewport(true);
        // Without this, onDraw would not run and no underline or indicator would show.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (4 * density);
        underlineHeight = (int) (1 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Tabs are rebuilt from scratch, so calling again replaces the previous tabs.
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager must already have its adapter, since tab count and titles come from it.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab);
        }
        // Indicator starts under the pager's current page, not under tab 0.
        currentPage = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new StripLayoutListener(this));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs all get width 0 and weight 1, so they share the strip width equally;
            // otherwise each tab wraps its text.
            tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Highlight follows the pager's current item, not currentPage, which changes on every
            // scroll frame.
            tab.setTextColor(viewPager != null && i == viewPager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() > position) {
            // Puts the tab's left edge, plus the offset, at the left of the viewport; a position
            // past the last tab is ignored.
            scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // Underline spans the whole tab row, which can be wider than the visible area.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // One-pixel divider at the left edge of every tab except the first, over the middle
            // half of the height.
            canvas.drawRect(tab.getLeft() - 1, height / 4, tab.getLeft(), height * 3 / 4, paint);
        }
        View current = tabsContainer.getChildAt(currentPage);
        // currentPage can point past the tabs, e.g. before any are added.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPage + 1);
        if (pageOffset > 0 && next != null) {
            // Interpolates toward the next tab, e.g. current 0–100, next 100–250, offset 0.5 gives
            // an indicator from 50 to 175.
            left += pageOffset * (next.getLeft() - left);
            right += pageOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the swipe, and positionOffset is how far (0 to 1)
        // the next page has come in.
        currentPage = position;
        pageOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        // Scrolls by the same fraction of the tab's width, so the strip follows the finger.
        scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
        invalidate();
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Offset is reset so the indicator snaps fully under the selected tab.
        pageOffset = 0;
        updateTabStyles();
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When shouldIntercept is set, every touch is taken here and consumed below, so tabs get
        // no clicks and the row does not scroll.
        return shouldIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return shouldIntercept || super.onTouchEvent(ev);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { delegate = listener; }
    public void setShouldIntercept(boolean intercept) { shouldIntercept = intercept; }
    public boolean getShouldIntercept() { return shouldIntercept; }
    public void setShouldExpand(boolean expand) { shouldExpand = expand; updateTabStyles(); }
    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }
    public void setUnderlineColor(int color) { underlineColor = color; invalidate(); }
    public void setDividerColor(int color) { dividerColor = color; invalidate(); }
    public void setIndicatorHeight(int px) { indicatorHeight = px; invalidate(); }
    public void setUnderlineHeight(int px) { underlineHeight = px; invalidate(); }
    public void setTextSize(int px) { textSize = px; updateTabStyles(); }
    public void setTextColor(int color) { textColor = color; updateTabStyles(); }
    public void setSelectedTextColor(int color) { selectedTextColor = color; updateTabStyles(); }
    public void setTabBackground(int resId) { tabBackground = resId; updateTabStyles(); }
}
