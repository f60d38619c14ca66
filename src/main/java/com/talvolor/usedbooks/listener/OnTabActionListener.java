/*
 * Callback interface for tab selection, reselection, unselection and scrolling, each called with
 * the tab's position.
 */
package com.talvolor.usedbooks.listener;

public interface OnTabActionListener
{
    void onTabSelected(int position);

    void onTabReselected(int position);

    void onTabUnselected(int position);

    void onTabScrolled(int position);
}
