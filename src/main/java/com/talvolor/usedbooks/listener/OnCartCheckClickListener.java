/*
 * Cart check callbacks, one for a whole group by group position and one for a single item by group
 * and child position, each carrying the new checked state.
 */
package com.talvolor.usedbooks.listener;

public interface OnCartCheckClickListener {
    public void onCartCheckClick(int groupPosition, boolean isCheck);

    public void onCartItemCheckClick(int groupPosition, int childPosition, boolean isCheck);
}
