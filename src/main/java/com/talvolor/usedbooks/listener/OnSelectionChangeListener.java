/*
 * Callback interface reporting selection totals and the all-selected state, plus each single
 * item's checked change.
 */
package com.talvolor.usedbooks.listener;

public interface OnSelectionChangeListener
{
    void onSelectionChanged(int selectedCount, int totalCount, boolean isAllSelected);
    void onItemChecked(int position, boolean selected);
}
