/*
 * Callback interface reporting the position of a newly selected page.
 */
package com.talvolor.usedbooks.listener;

public interface OnPageSelectedListener
{
    void onPageSelected(int position);
}
