/*
 * Callback that receives a message position and an integer flag.
 */
package com.talvolor.usedbooks.listener;

public interface OnMessageClickListener {
    public void onMessageClick(int position, int flag);
}
