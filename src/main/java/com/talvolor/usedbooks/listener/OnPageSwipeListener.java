/*
 * Callback interface marking the start and end of a page swipe, each given the current position.
 */
package com.talvolor.usedbooks.listener;

public interface OnPageSwipeListener
{
    void onSwipeStart(int currentPosition);

    void onSwipeEnd(int currentPosition);
}
