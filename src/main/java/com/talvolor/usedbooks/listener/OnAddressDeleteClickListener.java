/*
 * Callback that receives the list position of an address whose delete control was tapped.
 */
package com.talvolor.usedbooks.listener;

public interface OnAddressDeleteClickListener {
	public void onAddressDeleteClick(int position);
}
