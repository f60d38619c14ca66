/*
 * Callback that receives the list position of an address whose check control was tapped.
 */
package com.talvolor.usedbooks.listener;

public interface OnAddressCheckClickListener {
	public void onAddressCheckClick(int position);
}
