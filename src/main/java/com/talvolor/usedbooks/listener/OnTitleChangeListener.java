/*
 * Callback interface passing the new title string after it changes.
 */
package com.talvolor.usedbooks.listener;

public interface OnTitleChangeListener
{
    void onTitleChanged(String getTitle);
}
