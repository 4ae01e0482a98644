/*
 * A pull-to-refresh list fragment whose factory hook returns a new
 * PullToRefreshExpandableListView, built straight from the host activity through its constructor.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshExpandableListFragment extends
		PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshExpandableListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(
                getActivity());
	}

}
