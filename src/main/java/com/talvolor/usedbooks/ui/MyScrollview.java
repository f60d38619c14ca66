package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that holds the full-height lists (FullyLinearLayoutManager) of the detail, cart
 * and tracking screens.
 */
public class MyScrollview extends ScrollView
{
    public MyScrollview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
