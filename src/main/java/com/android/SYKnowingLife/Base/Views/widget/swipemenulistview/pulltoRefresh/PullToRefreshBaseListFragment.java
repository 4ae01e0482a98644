/*
 * Returns the subclass's pull-to-refresh view as the fragment's whole view. The container is not
 * used here, so the view is created detached and the fragment framework places it.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose whole view is the pull-to-refresh list its subclass creates.
 */
public abstract class PullToRefreshBaseListFragment<T extends View> extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreatePullToRefreshExpandableListView(inflater, savedInstanceState);
	}

	protected abstract T onCreatePullToRefreshExpandableListView(LayoutInflater inflater, Bundle savedInstanceState);
}
