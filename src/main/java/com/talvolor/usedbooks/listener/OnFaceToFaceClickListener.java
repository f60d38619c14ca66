/*
 * Callback that receives the order number of the order whose face-to-face action was triggered.
 */
package com.talvolor.usedbooks.listener;

public interface OnFaceToFaceClickListener {
	public void onFaceToFaceClick(String orderNumber);
}
