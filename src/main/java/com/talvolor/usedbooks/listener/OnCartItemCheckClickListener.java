/*
 * Callback that receives an item position and its new checked state.
 */
package com.talvolor.usedbooks.listener;

public interface OnCartItemCheckClickListener {
	public void onCartItemCheckClick(int position, boolean isCheck);
}
