package com.android.bbx.driver.view.widget;

/**
 * 
 * @说	明: 描述 View change 的接口
 *
 */
public interface OnViewChangeListener {
	/**
	 * Receives an int identifying the view that changed.
	 */
	public void OnViewChange(int view);
}
