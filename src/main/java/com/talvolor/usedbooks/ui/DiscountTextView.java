package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is struck through: the original price shown beside the sale price.
 */
public class DiscountTextView extends AppCompatTextView
{
    public DiscountTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
