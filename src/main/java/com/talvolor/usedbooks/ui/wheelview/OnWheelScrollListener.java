package com.talvolor.usedbooks.ui.wheelview;

/**
 * WheelView滚动状态监听接口
 * <p>
 * The onScrollingStarted() and onScrollingFinished() methods are called
 * whenever scrolling starts and finishes.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	public void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束回调事件
     */
    public void onScrollingFinished(WheelView wheel);

}
