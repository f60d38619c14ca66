/*
 * Callback interface with separate confirm and cancel hooks for a dialog's actions.
 */
package com.talvolor.usedbooks.listener;

public interface OnDialogActionListener
{
    void onConfirm();
    void onCancel();
}
