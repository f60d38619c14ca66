package com.talvolor.usedbooks.ui;

import android.content.Context;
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

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }
}
