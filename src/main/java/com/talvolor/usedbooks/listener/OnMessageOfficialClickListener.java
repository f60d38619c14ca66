/*
 * Callback that receives the position and integer flag for an official message.
 */
package com.talvolor.usedbooks.listener;

public interface OnMessageOfficialClickListener {
    public void onMessageOfficialClick(int position, int flag);
}
