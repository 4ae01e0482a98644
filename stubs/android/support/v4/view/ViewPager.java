// Stand-in for support-v4's ViewPager (android.support.v4.view.ViewPager) in the form the code was written for, with setCanScroll and setPrepareNumber: a small pager of its own.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows one page of a PagerAdapter at a time. Pages sit side by side, page i at i times the
 * pager's width, and the pager scrolls to the current one. The adapter keeps the current page and
 * up to the off-screen limit of pages on each side of it; the others are destroyed. While
 * scrolling is allowed a horizontal drag moves the pages, and on release they settle on the
 * nearest page (or the next one, for a fling).
 */
public class ViewPager extends ViewGroup {
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int MAX_SETTLE_DURATION = 600;
	private static final int MIN_FLING_DISTANCE_DIP = 25;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** A page the adapter has made: its position and the key instantiateItem returned. */
	private static class ItemInfo {
		int position;
		Object object;

		ItemInfo(int position, Object object) {
			this.position = position;
			this.object = object;
		}
	}

	private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
	private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
	private OnPageChangeListener mOnPageChangeListener;
	private PagerAdapter mAdapter;
	private int mCurItem;
	private int mOffscreenPageLimit = 1;
	private boolean mCanScroll = true;
	/** Until the first layout the pages are neither made nor placed: that waits for a size and a window. */
	private boolean mFirstLayout = true;
	private int mScrollState = SCROLL_STATE_IDLE;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	};

	private final Scroller mScroller;
	private final Runnable mSettle = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postOnAnimation(this);
			} else {
				setScrollState(SCROLL_STATE_IDLE);
			}
		}
	};
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final int mMinFlingDistance;
	private VelocityTracker mVelocityTracker;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private float mLastX;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mMinFlingDistance = (int) (MIN_FLING_DISTANCE_DIP * context.getResources().getDisplayMetrics().density);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.setViewPagerObserver(null);
			mAdapter.startUpdate(this);
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mAdapter.finishUpdate(this);
			mItems.clear();
			stopSettling();
			mCurItem = 0;
			scrollTo(0, 0);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.setViewPagerObserver(mObserver);
			if (mFirstLayout) {
				requestLayout();
			} else {
				populate();
			}
		}
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, !mFirstLayout, false);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false);
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	/** The number of pages kept on each side of the current one (at least 1). */
	public void setOffscreenPageLimit(int limit) {
		if (limit < 1) {
			limit = 1;
		}
		if (limit != mOffscreenPageLimit) {
			mOffscreenPageLimit = limit;
			if (!mFirstLayout) {
				populate();
			}
		}
	}

	/** The number of pages made ready on each side of the current one: the off-screen limit. */
	public void setPrepareNumber(int number) {
		setOffscreenPageLimit(number);
	}

	/** Whether a drag may move the pages; setCurrentItem works either way. */
	public void setCanScroll(boolean canScroll) {
		mCanScroll = canScroll;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListeners.add(listener);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		if (item < 0) {
			item = 0;
		} else if (item >= mAdapter.getCount()) {
			item = mAdapter.getCount() - 1;
		}
		if (!always && item == mCurItem && !mItems.isEmpty()) {
			return;
		}
		boolean selectionChanged = item != mCurItem;
		mCurItem = item;
		if (mFirstLayout) {
			// The first layout makes the pages and scrolls to this one.
			if (selectionChanged) {
				dispatchOnPageSelected(item);
			}
			requestLayout();
			return;
		}
		populate();
		if (selectionChanged) {
			dispatchOnPageSelected(item);
		}
		scrollToItem(item, smoothScroll);
	}

	private void scrollToItem(int item, boolean smoothScroll) {
		int destX = item * getWidth();
		if (smoothScroll && destX != getScrollX()) {
			stopSettling();
			int dx = destX - getScrollX();
			int width = Math.max(getWidth(), 1);
			// The settle time is 200 ms plus 300 ms per page width travelled, capped at 600 ms, so
			// one page takes 500 ms and two pages take 600 ms. The support library's ViewPager
			// instead derives the time from the fling velocity when there is one.
			int duration = Math.min(MAX_SETTLE_DURATION, 200 + 300 * Math.abs(dx) / width);
			mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
			setScrollState(SCROLL_STATE_SETTLING);
			postOnAnimation(mSettle);
		} else {
			stopSettling();
			scrollTo(destX, 0);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void stopSettling() {
		removeCallbacks(mSettle);
		mScroller.forceFinished(true);
	}

	/** Makes the pages in reach of the current one, destroys the rest, and marks the current one primary. */
	void populate() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		int first = Math.max(0, mCurItem - mOffscreenPageLimit);
		int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
		boolean changed = false;
		mAdapter.startUpdate(this);
		for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < first || ii.position > last) {
				it.remove();
				mAdapter.destroyItem(this, ii.position, ii.object);
				changed = true;
			}
		}
		if (mCurItem < count && infoForPosition(mCurItem) == null) {
			mItems.add(new ItemInfo(mCurItem, mAdapter.instantiateItem(this, mCurItem)));
			changed = true;
		}
		for (int position = first; position <= last; position++) {
			if (infoForPosition(position) == null) {
				mItems.add(new ItemInfo(position, mAdapter.instantiateItem(this, position)));
				changed = true;
			}
		}
		ItemInfo current = infoForPosition(mCurItem);
		if (current != null) {
			mAdapter.setPrimaryItem(this, mCurItem, current.object);
		}
		mAdapter.finishUpdate(this);
		if (changed) {
			requestLayout();
		}
	}

	/** The adapter's data changed: pages it no longer has go, moved pages follow, and the current page stays in range. */
	void dataSetChanged() {
		int count = mAdapter.getCount();
		int newCurItem = mCurItem;
		boolean updating = false;
		for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			int newPosition = mAdapter.getItemPosition(ii.object);
			if (newPosition == PagerAdapter.POSITION_UNCHANGED || newPosition == ii.position) {
				continue;
			}
			if (!updating) {
				mAdapter.startUpdate(this);
				updating = true;
			}
			if (newPosition == PagerAdapter.POSITION_NONE) {
				it.remove();
				mAdapter.destroyItem(this, ii.position, ii.object);
			} else {
				if (ii.position == mCurItem) {
					newCurItem = newPosition;
				}
				ii.position = newPosition;
			}
		}
		if (updating) {
			mAdapter.finishUpdate(this);
		}
		newCurItem = Math.max(0, Math.min(newCurItem, count - 1));
		boolean selectionChanged = newCurItem != mCurItem;
		mCurItem = newCurItem;
		if (!mFirstLayout) {
			populate();
			scrollToItem(mCurItem, false);
		}
		if (selectionChanged && count > 0) {
			dispatchOnPageSelected(mCurItem);
		}
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		stopSettling();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Pages are made while measuring only before the first layout, whereas the support
		// library's ViewPager populates on every measure.
		if (mFirstLayout) {
			populate();
		}
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = mAdapter == null ? null : infoForChild(child);
			if (child.getVisibility() == GONE || ii == null) {
				continue;
			}
			int left = ii.position * width + getPaddingLeft();
			int top = getPaddingTop();
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		if (mFirstLayout) {
			mFirstLayout = false;
			scrollToItem(mCurItem, false);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw && !mFirstLayout) {
			scrollToItem(mCurItem, false);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (width <= 0) {
			return;
		}
		int position = l / width;
		int offsetPixels = l - position * width;
		dispatchOnPageScrolled(position, (float) offsetPixels / width, offsetPixels);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			trackVelocity(ev, true);
			if (mScrollState == SCROLL_STATE_SETTLING) {
				// A finger on a settling page catches it where it is.
				stopSettling();
				startDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev, false);
			if (!mDragging && isHorizontalDrag(ev)) {
				startDrag();
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			trackVelocity(ev, true);
			if (mScrollState == SCROLL_STATE_SETTLING) {
				stopSettling();
				startDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev, false);
			if (!mDragging && isHorizontalDrag(ev)) {
				startDrag();
			}
			if (mDragging) {
				float x = ev.getX();
				int maxX = (mAdapter.getCount() - 1) * getWidth();
				int newX = getScrollX() + (int) (mLastX - x);
				mLastX = x;
				scrollTo(Math.max(0, Math.min(newX, maxX)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				trackVelocity(ev, false);
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				float velocity = mVelocityTracker.getXVelocity();
				int width = getWidth();
				int page = getScrollX() / width;
				float offset = (float) (getScrollX() - page * width) / width;
				int target;
				if (Math.abs(velocity) > mMinFlingVelocity && Math.abs(ev.getX() - mDownX) > mMinFlingDistance) {
					target = velocity > 0 ? page : page + 1;
				} else {
					// Without a fling, the pager settles on the next page once more than half a
					// page has been scrolled. The support library's ViewPager uses a threshold of
					// 0.4 or 0.6 of a page instead, chosen by whether the scroll is past the
					// current item.
					target = offset > 0.5f ? page + 1 : page;
				}
				setCurrentItemInternal(target, true, true);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				setCurrentItemInternal(mCurItem, true, true);
			}
			endDrag();
			break;
		}
		return true;
	}

	private boolean canDrag() {
		return mCanScroll && mAdapter != null && mAdapter.getCount() > 0 && getWidth() > 0;
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// A drag counts as horizontal once its x distance passes the touch slop and exceeds its y
		// distance, and no child is asked whether it can scroll. The support library's ViewPager
		// requires x to be more than twice y, and leaves the drag to a child that can scroll
		// horizontally.
		return dx > mTouchSlop && dx > dy;
	}

	private void startDrag() {
		mDragging = true;
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	private void endDrag() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		if (mScrollState == SCROLL_STATE_DRAGGING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void trackVelocity(MotionEvent ev, boolean restart) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else if (restart) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void setScrollState(int state) {
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
		for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
			mOnPageChangeListeners.get(i).onPageScrollStateChanged(state);
		}
	}

	private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}
		for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
			mOnPageChangeListeners.get(i).onPageScrolled(position, offset, offsetPixels);
		}
	}

	private void dispatchOnPageSelected(int position) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(position);
		}
		for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
			mOnPageChangeListeners.get(i).onPageSelected(position);
		}
	}
}
