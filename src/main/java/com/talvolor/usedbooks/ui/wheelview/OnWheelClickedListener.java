package com.talvolor.usedbooks.ui.wheelview;

/**
 * WheelView点击事件监听接口
 * <p>
 * The onItemClicked() method is called whenever current wheel positions is
 * clicked:
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	public void onItemClicked(WheelView wheel, int itemIndex);
}
