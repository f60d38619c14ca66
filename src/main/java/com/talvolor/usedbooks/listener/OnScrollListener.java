/*
 * Callback interface splitting vertical scrolling into separate up and down calls, each given the
 * scroll distance.
 */
package com.talvolor.usedbooks.listener;

public interface OnScrollListener
{
    void onScrollUp(int dy);

    void onScrollDown(int dy);
}
