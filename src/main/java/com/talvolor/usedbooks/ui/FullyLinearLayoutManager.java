package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager; it measures all of its items (auto-measure), so a RecyclerView with wrap_content
 * inside a ScrollView takes its full height.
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
}
