/*
 * Shows a sectioned adapter as a ListView of rows: buildRows turns the item positions into header
 * rows and item lines of up to numColumns, and the inner RowAdapter feeds those rows to the list.
 * An observer on the section adapter rebuilds the rows on every change. dispatchDraw then draws
 * the current group's header over the top of the list, pushed up by the next header as it arrives.
 * Rows themselves are not clickable; each cell calls performItemClick with its item position.
 */
package com.solrevia.business.view.sticktGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the items of a StickyHeaderAdapter, each group under its header row; the header of the group at the top
 * stays pinned while the group scrolls. Item clicks report the item's position in the adapter.
 */
public class StickyGridHeadersGridView extends ListView {
    /**
     * Column count is fixed at 3; nothing here changes it.
     */
    private int numColumns = 3;
    private StickyHeaderAdapter adapter;
    // each row: {first item position, item count}; count 0 = the header of the group starting at that item
    private final List<int[]> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private View stickyHeader;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The adapter must be a StickyHeaderAdapter, or the cast throws.
        adapter = (StickyHeaderAdapter) listAdapter;
        // Each call registers a further observer on the adapter it is given.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
            }
        });
        buildRows();
        // The list itself only ever sees the row adapter.
        super.setAdapter(rowAdapter);
    }

    private void buildRows() {
        rows.clear();
        // Groups are runs of equal header ids, e.g. ids A,A,A,A,B with 3 columns give rows
        // {0,0},{0,3},{3,1},{4,0},{4,1}; an id that recurs later starts a new group.
        for (int i = 0; i < adapter.getCount(); ) {
            long header = adapter.getHeaderId(i);
            rows.add(new int[]{i, 0});
            while (i < adapter.getCount() && adapter.getHeaderId(i) == header) {
                int n = 0;
                while (n < numColumns && i + n < adapter.getCount() && adapter.getHeaderId(i + n) == header) n++;
                rows.add(new int[]{i, n});
                i += n;
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Nothing is pinned when the list is empty or when the top row is a header fully on
        // screen, since that header is already visible.
        if (getChildCount() == 0 || first >= rows.size() || rows.get(first)[1] == 0 && getChildAt(0).getTop() >= 0) return;
        // The previous sticky view is passed back in for reuse.
        stickyHeader = adapter.getHeaderView(rows.get(first)[0], stickyHeader, this);
        // Full width, with the header's own natural height.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
        int top = 0;
        // the next group's header pushes the pinned one up
        if (getChildCount() > 1 && first + 1 < rows.size() && rows.get(first + 1)[1] == 0)
            top = Math.min(0, getChildAt(1).getTop() - stickyHeader.getHeight());
        // The translation is undone so the rest of the drawing is not shifted.
        canvas.save();
        canvas.translate(0, top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is enabled, so the list never fires item clicks for whole rows; clicks come
            // from each cell's own listener.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Headers and item lines get separate view types, so a recycled view always has the
            // right kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position)[1] == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] row = rows.get(position);
            if (row[1] == 0) return adapter.getHeaderView(row[0], convertView, parent);
            LinearLayout line = convertView == null ? new LinearLayout(getContext()) : (LinearLayout) convertView;
            // Weight sum equals the column count, so each weight-1 cell is one column wide even in
            // a short row.
            line.setWeightSum(numColumns);
            for (int c = 0; c < numColumns; c++) {
                View old = c < line.getChildCount() ? line.getChildAt(c) : null;
                if (c >= row[1]) {
                    // Leftover cells are made invisible, not removed, so they still take up their
                    // space and keep the columns aligned.
                    if (old != null) old.setVisibility(INVISIBLE);
                    continue;
                }
                final int item = row[0] + c;
                View cell = adapter.getView(item, old, line);
                // When the adapter returns a different view than the one offered, it replaces the
                // old cell at the same column.
                if (cell != old) {
                    if (old != null) line.removeViewAt(c);
                    line.addView(cell, c, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
                cell.setVisibility(VISIBLE);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the item's adapter position, not the row's list position.
                        performItemClick(v, item, adapter.getItemId(item));
                    }
                });
            }
            return line;
        }
    }
}
