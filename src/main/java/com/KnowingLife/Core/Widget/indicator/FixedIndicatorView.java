/*
 * Lays out the tab views an IndicatorAdapter provides in one horizontal row. buildTabs rebuilds
 * them on setAdapter and whenever the adapter's observer fires. It reuses existing child views as
 * convertView and rebinds each tab's click. mCurrentItem marks the selected tab. updateTabs pushes
 * the selected state, and any transition listener's restyling, to every child. After drawing the
 * children, dispatchDraw paints the ColorBar under the selected tab. mSplit picks weighted equal
 * widths or each tab's own width.
 */
package com.KnowingLife.Core.Widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;

/**
 * Tabs side by side in one row. Standing alone the tabs share the width evenly; inside a
 * ScrollIndicatorView each keeps its own width.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

	/**
	 * True gives each tab an equal share of the width; false lets each tab wrap its content, which
	 * ScrollIndicatorView needs.
	 */
	private final boolean mSplit;
	private IndicatorAdapter mAdapter;
	private OnItemSelectedListener mOnItemSelectedListener;
	private OnTransitionListener mOnTransitionListener;
	private ColorBar mScrollBar;
	private int mCurrentItem = 0;

	/**
	 * Rebuilds the tabs whenever the adapter calls notifyDataSetChanged.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildTabs();
		}
	};

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	/**
	 * Package-private constructor; ScrollIndicatorView passes split false.
	 */
	FixedIndicatorView(Context context, AttributeSet attrs, boolean split) {
		super(context, attrs);
		mSplit = split;
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		// Unregisters from the old adapter so its changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		adapter.registerDataSetObserver(mObserver);
		// Clearing the old tabs keeps the previous adapter's views from being offered to the new
		// adapter as convertView.
		removeAllViews();
		buildTabs();
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	@Override
	public void setOnTransitionListener(OnTransitionListener listener) {
		mOnTransitionListener = listener;
		updateTabs();
	}

	@Override
	public void setScrollBar(ColorBar scrollBar) {
		mScrollBar = scrollBar;
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		// Out-of-range items are ignored; before any adapter is set there are no children, so
		// every call is ignored. The anim flag is not used here.
		if (item < 0 || item >= getChildCount()) {
			return;
		}
		mCurrentItem = item;
		updateTabs();
	}

	int getCurrentItem() {
		return mCurrentItem;
	}

	/** Builds a tab per position, handing each old tab view back to the adapter for reuse. */
	private void buildTabs() {
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The existing child at this index, if any, is offered for reuse.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View tab = mAdapter.getView(i, old, this);
			// When the adapter returns a different view, the old child at i is replaced; when it
			// returns the same view, the view stays in place.
			if (tab != old) {
				if (old != null) {
					removeViewAt(i);
				}
				LayoutParams params = mSplit ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
						: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				addView(tab, i, params);
			}
			final int position = i;
			// The click listener is rebound on every build, so a reused view always reports its
			// current position.
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(position);
				}
			});
		}
		// Drops leftover tabs when the count shrinks; going from 5 to 3 removes the children at
		// indices 3 and 4.
		while (getChildCount() > count) {
			removeViewAt(count);
		}
		// Clamps the selection to the last tab; with no tabs it becomes 0, which dispatchDraw then
		// skips.
		if (mCurrentItem >= count) {
			mCurrentItem = Math.max(0, count - 1);
		}
		updateTabs();
	}

	private void onTabClick(int position) {
		int pre = mCurrentItem;
		// Clicking the already selected tab does nothing and reports nothing.
		if (position == pre) {
			return;
		}
		setCurrentItem(position);
		if (mOnItemSelectedListener != null) {
			// The listener receives the clicked view, its index and the index selected before.
			mOnItemSelectedListener.onItemSelected(getChildAt(position), position, pre);
		}
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			boolean selected = i == mCurrentItem;
			tab.setSelected(selected);
			if (mOnTransitionListener != null) {
				mOnTransitionListener.onTransition(tab, i, selected);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Skips drawing when there are no tabs, and when no bar is set.
		if (mScrollBar != null && mCurrentItem < getChildCount()) {
			View tab = getChildAt(mCurrentItem);
			mScrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
		}
	}
}
