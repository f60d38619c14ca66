/*
 * Callback interface passing the current text each time an input changes.
 */
package com.talvolor.usedbooks.listener;

public interface OnInputChangeListener
{
    void onInputChanged(String text);
}
