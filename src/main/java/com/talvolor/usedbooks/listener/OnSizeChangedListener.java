/*
 * Callback interface reporting a new width and height, both as integers.
 */
package com.talvolor.usedbooks.listener;

public interface OnSizeChangedListener
{
    void onSizeChanged(int w, int h);
}
