/*
 * Callback interface for item add, toggle and delete events by position, where toggles carry a
 * boolean.
 */
package com.talvolor.usedbooks.listener;

public interface OnItemStateListener
{
    void onItemAdded(int position);
    void onItemToggled(int position, boolean by);
    void onItemDeleted(int position);
}
