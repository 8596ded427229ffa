/*
 * Lays out a fixed list of child views in rows of equal-width cells and can limit how many of them
 * show. The constructor converts spacing and cell height from dp to pixels, adds every cell as a
 * child and collapses to one row. collapse and expand only set visibleCount and hide the rest with
 * GONE. onMeasure and onLayout then size and place just those first visibleCount cells, row by
 * row. The cell width is derived from the width this view is given.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The given cells in a grid of equal columns (spacing and cell height in dp); collapsed it shows only the first
 * cells (at first one row), expanded all of them.
 */
public class CategoryGridLayout extends ViewGroup {
    private final int columns;
    private final int spacing;
    private final int cellHeight;
    private final List<View> cells;
    private int visibleCount;

    public CategoryGridLayout(Context context, int columns, int spacing, List<View> cells, int cellHeight) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.columns = columns;
        // Pixel value truncated from dp, e.g. 8dp at density 2 gives 16px.
        this.spacing = (int) (spacing * density);
        this.cellHeight = (int) (cellHeight * density);
        this.cells = cells;
        for (View cell : cells) {
            addView(cell);
        }
        // Passing columns as the count shows at most one full row at first.
        collapse(columns);
    }

    public List<View> getChildView() {
        return cells;
    }

    public boolean isCollapsed() {
        // True whenever some cells are hidden; a list with no cells counts as expanded.
        return visibleCount < cells.size();
    }

    public void expand() {
        show(cells.size());
    }

    public void collapse(int count) {
        // Clamped so visibleCount never exceeds the number of cells; a count of 0 hides
        // everything.
        show(Math.min(count, cells.size()));
    }

    private void show(int count) {
        visibleCount = count;
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private int cellWidth(int width) {
        // Spacing sits only between columns; e.g. width 400px, 4 columns, 16px spacing gives (400
        // - 48) / 4 = 88px, with integer division dropping any remainder.
        return (width - spacing * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ceiling division: 5 visible cells in 4 columns give (5 + 3) / 4 = 2 rows.
        int rows = (visibleCount + columns - 1) / columns;
        for (int i = 0; i < visibleCount; i++) {
            cells.get(i).measure(MeasureSpec.makeMeasureSpec(cellWidth(width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // Height covers the rows plus the gaps between them, e.g. 2 rows of 100px with 16px
        // spacing give 216px; no visible cells give 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cellHeight + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = cellWidth(r - l);
        for (int i = 0; i < visibleCount; i++) {
            // Cells fill left to right and wrap to the next row every columns cells, each offset
            // by cell size plus spacing.
            int x = (i % columns) * (w + spacing), y = (i / columns) * (cellHeight + spacing);
            cells.get(i).layout(x, y, x + w, y + cellHeight);
        }
    }
}
