/*
 * Callback interface reporting the start and end positions of a drag.
 */
package com.talvolor.usedbooks.listener;

public interface OnDragListener
{
    void onDragStart(int fromPosition);

    void onDragEnd(int toPosition);
}
