/*
 * Keeps a tab strip and a ViewPager in step by registering a listener on each in the constructor.
 * A tab click moves the pager without animation. Each page selection moves the indicator, records
 * the page in mCurrentItem and tells the OnIndicatorPageChangeListener. setAdapter installs both
 * halves of an IndicatorPagerAdapter and aligns the indicator with the pager's current page.
 * IndicatorFragmentPagerAdapter derives both halves from one getCount, so the tabs and pages
 * always match in number.
 */
package com.KnowingLife.Core.Widget.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Joins a tab strip and a ViewPager so both stay on the same page: a tab click turns the pager,
 * a page turn selects the tab.
 */
public class IndicatorViewPager {

	private final Indicator mIndicator;
	private final ViewPager mViewPager;
	private IndicatorPagerAdapter mAdapter;
	private OnIndicatorPageChangeListener mOnIndicatorPageChangeListener;
	/**
	 * Last page reported by the pager; it supplies preItem to the page-change listener.
	 */
	private int mCurrentItem;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		mIndicator = indicator;
		mViewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				// Moving the pager fires its onPageSelected, which then updates mCurrentItem and
				// the page-change listener.
				mViewPager.setCurrentItem(select, false);
			}
		});
		// setOnPageChangeListener replaces any listener the pager already had through this method.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.setCurrentItem(position, true);
				// On a move from page 1 to page 3, the listener receives (1, 3).
				int preItem = mCurrentItem;
				mCurrentItem = position;
				if (mOnIndicatorPageChangeListener != null) {
					mOnIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
				}
			}
		});
	}

	public void setAdapter(IndicatorPagerAdapter adapter) {
		mAdapter = adapter;
		// The tabs are built before the pager adapter is set, so the indicator has children when
		// setCurrentItem runs below.
		mIndicator.setAdapter(adapter.getIndicatorAdapter());
		mViewPager.setAdapter(adapter.getPagerAdapter());
		// The pager may already stand on a non-zero page, so the indicator is aligned to it rather
		// than to 0.
		mCurrentItem = mViewPager.getCurrentItem();
		mIndicator.setCurrentItem(mCurrentItem, false);
	}

	public void setCurrentItem(int item, boolean anim) {
		// The indicator is set directly as well, because the pager fires onPageSelected only when
		// the page actually changes.
		mViewPager.setCurrentItem(item, anim);
		mIndicator.setCurrentItem(item, anim);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		mOnIndicatorPageChangeListener = listener;
	}

	/** Builds the tabs again and tells the pager its pages may have changed. */
	public void notifyDataSetChanged() {
		// Does nothing before setAdapter has been called.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	/** The tabs and the pages of an IndicatorViewPager. */
	public interface IndicatorPagerAdapter {
		PagerAdapter getPagerAdapter();

		Indicator.IndicatorAdapter getIndicatorAdapter();

		void notifyDataSetChanged();
	}

	/** Tabs from getViewForTab over a page per tab from getFragmentForPage. */
	public static abstract class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {

		private final FragmentPagerAdapter mPagerAdapter;
		/**
		 * Both this adapter and the pager adapter take their count from the outer getCount, so
		 * tabs and pages match.
		 */
		private final Indicator.IndicatorAdapter mIndicatorAdapter = new Indicator.IndicatorAdapter() {
			@Override
			public int getCount() {
				return IndicatorFragmentPagerAdapter.this.getCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getViewForTab(position, convertView, parent);
			}
		};

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			// FragmentPagerAdapter asks getItem only for pages it has no fragment for yet;
			// existing fragments are reused from the FragmentManager.
			mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		@Override
		public PagerAdapter getPagerAdapter() {
			return mPagerAdapter;
		}

		@Override
		public Indicator.IndicatorAdapter getIndicatorAdapter() {
			return mIndicatorAdapter;
		}

		@Override
		public void notifyDataSetChanged() {
			// The tabs are rebuilt first, then the pager is told its data changed.
			mIndicatorAdapter.notifyDataSetChanged();
			mPagerAdapter.notifyDataSetChanged();
		}
	}
}
