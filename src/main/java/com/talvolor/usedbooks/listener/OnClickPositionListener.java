/*
 * Callback interface reporting the position at which a click happened.
 */
package com.talvolor.usedbooks.listener;

public interface OnClickPositionListener
{
    void onClickAt(int position);
}
