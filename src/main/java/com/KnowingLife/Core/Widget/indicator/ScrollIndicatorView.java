/*
 * Places a FixedIndicatorView with unsplit tabs inside a HorizontalScrollView, so the row can be
 * wider than the screen. The adapter, transition listener, bar and selection are passed on to that
 * inner row. Its tab-click callback is intercepted to scroll the chosen tab toward the middle
 * before the outer listener is told. A selection made in code, or a layout change, scrolls to the
 * current tab as well.
 */
package com.KnowingLife.Core.Widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;

/**
 * Tabs in a row that scrolls sideways, for more tabs than the width holds; the selected tab is
 * scrolled into the middle.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

	private final FixedIndicatorView mTabs;
	private OnItemSelectedListener mOnItemSelectedListener;

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// split false lets each tab keep its own width, so the row can be wider than this view and
		// scroll.
		mTabs = new FixedIndicatorView(context, null, false);
		// The inner row wraps its content, and fillViewport stretches it to at least this view's
		// width.
		addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mTabs.setOnItemSelectListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				scrollToTab(select);
				if (mOnItemSelectedListener != null) {
					mOnItemSelectedListener.onItemSelected(selectItemView, select, preSelect);
				}
			}
		});
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		mTabs.setAdapter(adapter);
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	@Override
	public void setOnTransitionListener(OnTransitionListener listener) {
		mTabs.setOnTransitionListener(listener);
	}

	@Override
	public void setScrollBar(ColorBar scrollBar) {
		mTabs.setScrollBar(scrollBar);
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		mTabs.setCurrentItem(item, anim);
		// Reads back the inner row's current item, because an out-of-range item is ignored there.
		scrollToTab(mTabs.getCurrentItem());
	}

	private void scrollToTab(int position) {
		View tab = mTabs.getChildAt(position);
		// No tab exists at that position yet, for example before an adapter is set.
		if (tab == null) {
			return;
		}
		// Centres the tab: a tab at left 500, width 100, in a 300-wide view gives 500 + 50 - 150 =
		// 400.
		int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
		// Negative targets near the first tabs are clamped to 0.
		smoothScrollTo(Math.max(0, x), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Tab positions are known only after layout, so the scroll is redone whenever the size
			// or position changes.
			scrollToTab(mTabs.getCurrentItem());
		}
	}
}
