/*
 * Callback interface requesting a refresh, given the count currently shown.
 */
package com.talvolor.usedbooks.listener;

public interface OnRefreshListener
{
    void onRefresh(int currentCount);
}
