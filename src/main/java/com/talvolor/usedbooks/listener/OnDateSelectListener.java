/*
 * Callback interface delivering a chosen date as separate year, month and day integers.
 */
package com.talvolor.usedbooks.listener;

public interface OnDateSelectListener
{
    void onDateSelected(int year, int month, int day);
}
