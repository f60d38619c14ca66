package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.view.View;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager; it measures all of its rows (auto-measure), so a RecyclerView with wrap_content inside a
 * ScrollView takes its full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager
{
    public FullyGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    /**
     * A ScrollView hands its children an UNSPECIFIED height with its own size as a hint; measuring
     * against the hint would lay out only the items that fit it, so the hint is dropped.
     */
    @Override
    public int getHeight()
    {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
