/*
 * Gives the base class its readiness checks from AbsListView positions. It also forwards the
 * adapter and click listener to the wrapped list and places an empty view over it. A list without
 * rows counts as ready at both ends, so an empty list can still be refreshed.
 */
package com.KnowingLife.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull to refresh over a list-like view: ready to pull down when its first row shows whole, to
 * pull up when its last row does (or when it has no rows).
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Shows emptyView in the list's place while the list has no rows; the view is moved there
	 * from wherever it was.
	 */
	public void setEmptyView(View emptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		ViewParent parent = emptyView.getParent();
		// Re-adding a view that already has a parent throws, so the view is moved only when it is
		// elsewhere.
		if (parent != wrapper) {
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(emptyView);
			}
			// The wrapper is a FrameLayout, so the empty view is stacked, centred, over the list.
			wrapper.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// AbsListView then switches visibility between itself and the empty view as the adapter
		// fills or empties.
		getRefreshableView().setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// A later row is at the top, so the start is scrolled away.
		if (view.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = view.getChildAt(0);
		// Child 0 is row 0 here; ready when its top is not above the top padding. A null child
		// means rows exist but are not laid out yet.
		return first == null || first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisible = view.getLastVisiblePosition();
		// E.g. 20 rows with row 17 last visible: 17 < 19, so the end is not showing.
		if (lastVisible < adapter.getCount() - 1) {
			return false;
		}
		// The child index is the position minus the first visible one, e.g. row 19 with row 12
		// first is child 7.
		View last = view.getChildAt(lastVisible - view.getFirstVisiblePosition());
		// Ready when the last row's bottom is within the height less the bottom padding, i.e.
		// fully shown.
		return last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
