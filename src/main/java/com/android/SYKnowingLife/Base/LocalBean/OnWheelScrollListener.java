package com.android.SYKnowingLife.Base.LocalBean;

import com.android.SYKnowingLife.Base.Views.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel starts to scroll.</p>
 * <p>The onScrollingFinished() method is called when
 * wheel is stopped scrolling.</p>
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started
	 * @param wheel the wheel view.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view.
	 */
	void onScrollingFinished(WheelView wheel);

}
