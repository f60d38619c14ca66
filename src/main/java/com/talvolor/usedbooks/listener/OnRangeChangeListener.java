/*
 * Callback interface passing new lower and upper price bounds as integers.
 */
package com.talvolor.usedbooks.listener;

public interface OnRangeChangeListener
{
    void onRangeChanged(int minPrice, int maxPrice);
}
