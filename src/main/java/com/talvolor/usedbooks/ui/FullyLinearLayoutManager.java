package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that measures all of its items, so a RecyclerView with wrap_content inside a
 * ScrollView takes its full height (auto-measure alone lays out only the items that fit the height
 * the ScrollView hints at).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager
{
    public FullyLinearLayoutManager(Context context)
    {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state)
    {
        if (getOrientation() == VERTICAL ? getHeightMode() == View.MeasureSpec.UNSPECIFIED
                : getWidthMode() == View.MeasureSpec.UNSPECIFIED) {
            return Integer.MAX_VALUE / 2;
        }
        return super.getExtraLayoutSpace(state);
    }
}
