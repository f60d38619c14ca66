package com.talvolor.usedbooks.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the offsets left, top, right, bottom (pixels); the last item also gets the top
 * gap below it, so the list ends with the same space that separates its rows.
 */
public class LastItemSpacingDecoration extends SpaceItemDecoration
{
    public LastItemSpacingDecoration(int left, int top, int right, int bottom)
    {
        super(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1)
        {
            outRect.bottom += outRect.top;
        }
    }
}
