/*
 * Callback interface passing the text that should be searched for.
 */
package com.talvolor.usedbooks.listener;

public interface OnSearchListener
{
    void onSearch(String text);
}
