/*
 * Callback that receives the list position of an address whose edit control was tapped.
 */
package com.talvolor.usedbooks.listener;

public interface OnAddressEditClickListener {
	public void onAddressEditClick(int position);
}
