/*
 * Callback interface passing the new count whenever an observed count changes.
 */
package com.talvolor.usedbooks.listener;

public interface OnCountChangeListener
{
    void onCountChanged(int count);
}
