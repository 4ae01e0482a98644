/*
 * Pairs a row view from a swipe-menu adapter with whether it is the recycled view that was passed
 * in. Only code in this package reads it.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.View;

/**
 * A row view built by a swipe-menu adapter, and whether it is the recycled view it was given
 * (true) or a new one (false).
 */
public class ContentViewWrapper {
	private View view;
	private boolean reUsable;

	public ContentViewWrapper(View view, boolean reUsable) {
		this.view = view;
		this.reUsable = reUsable;
	}

	View getView() {
		return view;
	}

	boolean isReUsable() {
		return reUsable;
	}
}
