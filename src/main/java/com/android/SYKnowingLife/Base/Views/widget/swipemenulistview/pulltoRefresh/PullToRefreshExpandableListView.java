/*
 * Supplies a PinnedHeaderExpandableListView as the refreshable view of a pull-to-refresh
 * container, adding the pinned header and swipe menus.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh expandable list with a pinned group header and swipe menus (see
 * PinnedHeaderExpandableListView).
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<PinnedHeaderExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		// Passes null attributes, for creating the view in code.
		super(context, null);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list is built from the context alone; the attributes do not reach the inner list.
		return new PinnedHeaderExpandableListView(context);
	}
}
