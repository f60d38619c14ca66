package com.talvolor.usedbooks.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the offsets left, top, right, bottom (pixels); the last item also gets the top
 * gap below it, so the list ends with the same space that separates its rows.
 */
public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    private int left;
    private int top;
    private int right;
    private int bottom;

    public LastItemSpacingDecoration(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        boolean isLast = position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
        outRect.set(left, top, right, isLast ? bottom + top : bottom);
    }
}
