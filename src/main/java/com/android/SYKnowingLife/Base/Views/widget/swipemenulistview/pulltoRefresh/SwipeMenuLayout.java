/*
 * Lays the content view across the full width and puts the menu buttons side by side just past its
 * right edge. The row's horizontal scroll offset is therefore how much menu shows: 0 when closed,
 * the summed button widths when fully open. swipeTo jumps to an offset, settle and smoothClose
 * animate through a Scroller stepped by a self-posting runnable, and closeImmediately resets the
 * row.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * A list row with a swipe menu: the row's own view fills the row, the menu buttons sit just
 * beyond its right edge, and swiping scrolls the row left to bring them into view.
 */
public class SwipeMenuLayout extends ViewGroup {
	private static final int ANIMATION_DURATION = 200;

	/** Told when a menu button of the row is tapped. */
	public interface OnMenuClickListener {
		void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
	}

	private final View mContentView;
	private final SwipeMenu mMenu;
	private final OnMenuClickListener mListener;
	private final View[] mButtons;
	/**
	 * The sum of the button widths, which is the largest scroll offset.
	 */
	private int mMenuWidth;
	private final Scroller mScroller;
	private final Runnable mAnimation = new Runnable() {
		@Override
		public void run() {
			// Steps about every 16 ms until the Scroller reports that the scroll is finished.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postDelayed(this, 16);
			}
		}
	};

	public SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, OnMenuClickListener listener) {
		super(context);
		mContentView = contentView;
		mMenu = menu;
		mListener = listener;
		mScroller = new Scroller(context);
		addView(contentView);
		List<SwipeMenuItem> items = menu.getMenuItems();
		// Each button keeps its item's index, which the click reports.
		mButtons = new View[items.size()];
		for (int i = 0; i < items.size(); i++) {
			mButtons[i] = createButton(context, items.get(i), i);
			addView(mButtons[i], new LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
			mMenuWidth += items.get(i).getWidth();
		}
	}

	private View createButton(Context context, SwipeMenuItem item, final int index) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundDrawable(item.getBackground());
		if (item.getTitle() != null) {
			button.setText(item.getTitle());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			button.setTextColor(item.getTitleColor());
		}
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps count only while some of the menu shows.
				if (mListener != null && isOpen()) {
					mListener.onMenuClick(SwipeMenuLayout.this, mMenu, index);
				}
			}
		});
		return button;
	}

	public View getContentView() {
		return mContentView;
	}

	public boolean canSwipe() {
		// False when the menu has no buttons or only zero-width ones.
		return mMenuWidth > 0;
	}

	public boolean isOpen() {
		return getScrollX() > 0;
	}

	/** Whether x (relative to the row's left edge) lies on the visible part of the menu. */
	public boolean isOnMenu(float x) {
		// Example: for a row 1080 px wide scrolled 400 px, the menu occupies x from 680 to 1080.
		return isOpen() && x >= getWidth() - getScrollX();
	}

	/** Scrolls the row so that x pixels of the menu show, within 0 and the menu's width. */
	public void swipeTo(int x) {
		mScroller.forceFinished(true);
		// Clamped: with a 400 px menu, -30 becomes 0 and 500 becomes 400. A running animation is
		// stopped first so it cannot override the new offset.
		scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
	}

	/** Opens the menu if more than half of it shows, else closes it; returns whether it opens. */
	public boolean settle() {
		// Uses integer half: with a 400 px menu, an offset of 250 opens fully and 150 closes.
		boolean open = getScrollX() > mMenuWidth / 2;
		smoothScrollTo(open ? mMenuWidth : 0);
		return open;
	}

	public void smoothClose() {
		smoothScrollTo(0);
	}

	public void closeImmediately() {
		mScroller.forceFinished(true);
		// Removing the pending step keeps an old animation from scrolling a reset row open again.
		removeCallbacks(mAnimation);
		scrollTo(0, 0);
	}

	private void smoothScrollTo(int x) {
		// Any earlier animation is stopped and unposted, so only one runnable steps the scroll.
		removeCallbacks(mAnimation);
		mScroller.forceFinished(true);
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
		post(mAnimation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
		// The content's own layout height is honoured; it defaults to wrap content when the
		// content has no layout params.
		int contentHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
		mContentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
				getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
		// Takes the full offered width, or the content's width when the width is unspecified.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? mContentView.getMeasuredWidth()
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = mContentView.getMeasuredHeight();
		for (int i = 0; i < mButtons.length; i++) {
			// Each button gets exactly its item width and the row's height.
			mButtons[i].measure(MeasureSpec.makeMeasureSpec(mButtons[i].getLayoutParams().width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mContentView.layout(0, 0, width, height);
		// Buttons start at the right edge, outside the visible area until the row scrolls.
		int left = width;
		for (View button : mButtons) {
			button.layout(left, 0, left + button.getMeasuredWidth(), height);
			left += button.getMeasuredWidth();
		}
	}
}
