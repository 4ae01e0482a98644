/*
 * Supplies a plain ListView as the refreshable view that the pull-to-refresh base class asks for
 * in createRefreshableView; the attrs go to the base class only, not to the ListView.
 */
package com.KnowingLife.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView with pull down to refresh and pull up for more.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}
}
