package com.talvolor.usedbooks.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid with spanCount columns: horizontalSpacing between two
 * columns, verticalSpacing between two rows (pixels). The outer edges get none.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int spanCount)
    {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same width: column c keeps c/spanCount of a gap on its left.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
