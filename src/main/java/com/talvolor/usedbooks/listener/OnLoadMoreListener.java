/*
 * Callback interface requesting more data, given the page that is currently loaded.
 */
package com.talvolor.usedbooks.listener;

public interface OnLoadMoreListener
{
    void onLoadMore(int currentPage);
}
