/*
 * Supplies a SwipeMenuListView as the refreshable view of a pull-to-refresh container, so the list
 * gains swipe menus.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh list whose rows carry swipe menus (see SwipeMenuListView).
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list is built from the context alone; the XML attributes are not passed to the inner
		// list.
		return new SwipeMenuListView(context);
	}
}
