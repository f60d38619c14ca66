/*
 * Callback interface reporting the position of an item that was removed.
 */
package com.talvolor.usedbooks.listener;

public interface OnItemRemovedListener
{
    void onItemRemoved(int position);
}
