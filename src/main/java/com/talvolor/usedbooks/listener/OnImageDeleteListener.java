/*
 * Callback that receives the position of the image to be deleted.
 */
package com.talvolor.usedbooks.listener;

public interface OnImageDeleteListener {
    public void onImageDelete(int position);
}
