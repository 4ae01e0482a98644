/*
 * Builds its own pager of images loaded through ImageLoader, one page per URL in mUriList. The
 * constructor registers a page-change listener, so each page turn calls showPage to update the
 * dots and the title. Once startRoll has been called, mRoll runs on the main-thread handler every
 * ROLL_DELAY and reposts itself. Detaching from the window removes the pending run, and attaching
 * again restarts it. Call setUriList to fill the banner and setTitle to add titles; both refresh
 * the current page's dots and title.
 */
package com.KnowingLife.Core.Widget.ViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A banner of images from URLs that turns to the next page by itself once started. The dot
 * views given mark the current page (focused and normal backgrounds), a title view shows the
 * current page's title, and a page click goes to the OnPagerClickCallback.
 */
public class BannerViewPager extends ViewPager {

	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final long ROLL_DELAY = 4000;

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	private final ArrayList<View> mDots;
	private final int mDotFocused;
	private final int mDotNormal;
	private final OnPagerClickCallback mCallback;
	private final DisplayImageOptions mOptions;
	private ArrayList<String> mUriList = new ArrayList<String>();
	private TextView mTitleView;
	private ArrayList<String> mTitles;
	/**
	 * Records that startRoll was called, so onAttachedToWindow can resume rolling after a detach.
	 */
	private boolean mRolling = false;
	/**
	 * Bound to the main looper, so mRoll and its page changes run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mRoll = new Runnable() {
		@Override
		public void run() {
			int count = mUriList.size();
			if (count > 1) {
				// The modulo wraps from the last page to the first; with 3 pages, page 2 goes to
				// 0. With one page or none, no turn happens, but the loop is still rescheduled.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// Reposting keeps the loop going until removeCallbacks stops it.
			mHandler.postDelayed(this, ROLL_DELAY);
		}
	};

	public BannerViewPager(Context context, ArrayList<View> dots, int dotFocused, int dotNormal,
			OnPagerClickCallback callback) {
		this(context, dots, dotFocused, dotNormal, callback, null);
	}

	public BannerViewPager(Context context, ArrayList<View> dots, int dotFocused, int dotNormal,
			OnPagerClickCallback callback, DisplayImageOptions options) {
		super(context);
		mDots = dots;
		mDotFocused = dotFocused;
		mDotNormal = dotNormal;
		mCallback = callback;
		mOptions = options;
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	public void setUriList(ArrayList<String> uriList) {
		mUriList = uriList;
		setAdapter(new BannerAdapter());
		// mTitles, if set, needs an entry at the current item, or showPage throws.
		showPage(getCurrentItem());
	}

	public void setTitle(TextView titleView, ArrayList<String> titles) {
		mTitleView = titleView;
		mTitles = titles;
		showPage(getCurrentItem());
	}

	/** Turns the page every few seconds while the banner is on screen. */
	public void startRoll() {
		mRolling = true;
		// Removing first means repeated calls leave only one pending run rather than several
		// parallel loops.
		mHandler.removeCallbacks(mRoll);
		mHandler.postDelayed(mRoll, ROLL_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRolling) {
			startRoll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop while off screen; without this, the handler keeps posting runs for a
		// detached view.
		mHandler.removeCallbacks(mRoll);
		super.onDetachedFromWindow();
	}

	private void showPage(int position) {
		for (int i = 0; i < mDots.size(); i++) {
			// Only dot i equal to position gets the focused background; extra dots beyond the page
			// count stay normal.
			mDots.get(i).setBackgroundResource(i == position ? mDotFocused : mDotNormal);
		}
		if (mTitleView != null) {
			// Titles are matched to pages by index, so the list must cover every page position.
			mTitleView.setText(mTitles.get(position));
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the page is created; the callback receives the
					// page index.
					mCallback.onPagerClick(position);
				}
			});
			// With no options given, ImageLoader uses its default display options.
			if (mOptions != null) {
				ImageLoader.getInstance().displayImage(mUriList.get(position), imageView, mOptions);
			} else {
				ImageLoader.getInstance().displayImage(mUriList.get(position), imageView);
			}
			// The pager requires instantiateItem to add the page to the container itself;
			// destroyItem removes it again.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
