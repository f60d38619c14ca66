/*
 * Callback interface reporting which index was selected from a set.
 */
package com.talvolor.usedbooks.listener;

public interface OnIndexSelectListener
{
    void onIndexSelected(int index);
}
