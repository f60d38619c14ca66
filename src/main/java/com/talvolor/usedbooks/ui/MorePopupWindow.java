package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.utils.SizeUtils;

/**
 * A focusable PopupWindow for a small menu: setPopupContent sets its view, and show places it
 * over the anchor's window with a gravity and a vertical offset in dp.
 */
public class MorePopupWindow extends PopupWindow
{
    public MorePopupWindow(Context context)
    {
        super(context);
        setFocusable(true);
        // A background is needed for outside touches to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setPopupContent(View content)
    {
        setContentView(content);
    }

    public void show(View anchor, int gravity, float offsetYDp)
    {
        showAtLocation(anchor, gravity, 0, SizeUtils.dp2px(offsetYDp));
    }
}
