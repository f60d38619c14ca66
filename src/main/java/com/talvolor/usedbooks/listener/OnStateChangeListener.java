/*
 * Callback interface with one hook each for idle, busy and error states.
 */
package com.talvolor.usedbooks.listener;

public interface OnStateChangeListener
{
    void onStateIdle(int newState);

    void onStateBusy(int newState);

    void onStateError(int newState);
}
