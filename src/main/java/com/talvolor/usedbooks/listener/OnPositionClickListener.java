/*
 * Callback interface reporting the position of an item that was clicked.
 */
package com.talvolor.usedbooks.listener;

public interface OnPositionClickListener
{
    void onPositionClick(int position);
}
