/*
 * Each onScrollChanged reports the offset, and onTop or onBottom at either end, then restarts a
 * delayed check. stopCheck re-posts itself every STOP_DELAY until the offset is the same twice in
 * a row, and then reports onScrollStop. Without a listener nothing is reported and no check is
 * posted.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, reaching the top or the bottom, and the moment
 * scrolling comes to rest.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		/** @param height the current vertical scroll offset in pixels */
		void onScroll(int height);

		void onScrollStop();
	}

	/** Time without movement after which scrolling counts as stopped. */
	private static final int STOP_DELAY = 100;

	private OnScrollListener onScrollListener;
	/**
	 * The offset seen at the last scroll event or check, or -1 before any scroll.
	 */
	private int lastScrollY = -1;

	private final Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			// If the offset is the same as one delay earlier there has been no movement, so
			// scrolling has stopped. Otherwise the check waits another round.
			if (getScrollY() == lastScrollY) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStop();
				}
			} else {
				lastScrollY = getScrollY();
				postDelayed(this, STOP_DELAY);
			}
		}
	};

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/** The scrolled content, the single child of the view. */
	public View getView() {
		return getChildAt(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onScroll(t);
		if (t <= 0) {
			onScrollListener.onTop();
		} else {
			View content = getView();
			// The bottom is reached when the offset plus the visible height reaches the child's
			// height, for example 1200 + 800 >= 2000.
			if (content != null && t + getHeight() >= content.getHeight()) {
				onScrollListener.onBottom();
			}
		}
		lastScrollY = t;
		// Removing the pending check first keeps only one in the queue, so a long scroll reports a
		// single stop.
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, STOP_DELAY);
	}
}
