/*
 * Callback interface passing the text that was submitted.
 */
package com.talvolor.usedbooks.listener;

public interface OnTextSubmitListener
{
    void onSubmit(String text);
}
