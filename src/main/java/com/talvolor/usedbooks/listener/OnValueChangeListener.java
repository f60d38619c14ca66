/*
 * Callback interface passing a new integer value after it changes.
 */
package com.talvolor.usedbooks.listener;

public interface OnValueChangeListener
{
    void onValueChanged(int newValue);
}
