package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The seek bar of the group-buy screen (0 to its max, 100 unless the layout sets another).
 */
public class CustomSeekBar extends AppCompatSeekBar
{
    public CustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
