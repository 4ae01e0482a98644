/*
 * Turns a list's touch events into row swipes: the list passes onInterceptTouchEvent and
 * onTouchEvent here, and a small state machine decides for each gesture what it is. A gesture is
 * either a vertical scroll, a horizontal swipe of the row under the finger, or a touch used up to
 * close the open menu. The row under the down point and its starting scroll offset are kept in
 * fields shared by both entry points. The row last left open is remembered so the next touch can
 * close it.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Swipe handling shared by the lists with swipe menus. A horizontal drag on a row with a menu
 * scrolls the row; on release the menu opens if more than half of it shows. While a menu is
 * open, a touch anywhere but on its buttons only closes it.
 */
public class SwipeMenuTouchHelper {
	private static final int STATE_NONE = 0;
	private static final int STATE_SWIPING = 1;
	private static final int STATE_SCROLLING = 2;
	/** The gesture only closed an open menu and is used up. */
	private static final int STATE_SWALLOW = 3;

	private final AbsListView mList;
	private final int mTouchSlop;
	/**
	 * Reset to STATE_NONE on every down and on up or cancel. Only checkSwipeStart moves it out of
	 * NONE, so once a gesture is judged a scroll or a swipe it stays that way until the finger
	 * lifts.
	 */
	private int mState = STATE_NONE;
	private float mDownX;
	private float mDownY;
	private int mStartScrollX;
	private SwipeMenuLayout mTouchLayout;
	private SwipeMenuLayout mOpenLayout;
	/**
	 * Set while this helper feeds a cancel into the list's own onTouchEvent, which calls back
	 * here; the nested call then returns false so the list handles the cancel itself.
	 */
	private boolean mCancelling;

	public SwipeMenuTouchHelper(AbsListView list) {
		mList = list;
		mTouchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	/**
	 * pointToPosition gives an adapter position, and subtracting the first visible position gives
	 * the child index. Returns null off the rows or on a row view that is not a SwipeMenuLayout.
	 */
	private SwipeMenuLayout layoutAt(float x, float y) {
		int position = mList.pointToPosition((int) x, (int) y);
		if (position == AbsListView.INVALID_POSITION) {
			return null;
		}
		View child = mList.getChildAt(position - mList.getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
	}

	/**
	 * Call from the list's onInterceptTouchEvent; true means the list takes the gesture from its
	 * rows.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mState = STATE_NONE;
			mTouchLayout = layoutAt(ev.getX(), ev.getY());
			if (mOpenLayout != null && mOpenLayout.isOpen()) {
				// The x is moved into the row's own coordinates; a press on the open row's buttons
				// goes through to them.
				if (mTouchLayout == mOpenLayout && mOpenLayout.isOnMenu(ev.getX() - mOpenLayout.getLeft())) {
					return false;
				}
				mOpenLayout.smoothClose();
				mOpenLayout = null;
				// Returning true on the down makes the list take the whole gesture, and SWALLOW
				// makes every later event of it count as used, so this touch only closes the menu.
				mState = STATE_SWALLOW;
				return true;
			}
			if (mTouchLayout != null) {
				mStartScrollX = mTouchLayout.getScrollX();
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mState == STATE_NONE) {
				checkSwipeStart(ev);
			}
			break;
		}
		return mState == STATE_SWIPING || mState == STATE_SWALLOW;
	}

	/**
	 * Call first in the list's onTouchEvent; true means the event was used by the swipe and the
	 * list must not handle it.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCancelling) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mState == STATE_SWALLOW;
		case MotionEvent.ACTION_MOVE:
			if (mState == STATE_NONE && checkSwipeStart(ev)) {
				// The list forgets the press it started on the row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mCancelling = true;
				mList.onTouchEvent(cancel);
				mCancelling = false;
				cancel.recycle();
			}
			if (mState == STATE_SWIPING) {
				// mDownX was moved to where the swipe began, so the row follows the finger without
				// jumping by the slop: starting at scroll 0, a finger 80 px left of that point
				// swipes the row to 80.
				mTouchLayout.swipeTo(mStartScrollX + (int) (mDownX - ev.getX()));
				return true;
			}
			return mState == STATE_SWALLOW;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = mState;
			// Read once and cleared, so the next down starts from NONE whatever this gesture was;
			// a true result from settle records the row as the one to close on the next touch.
			mState = STATE_NONE;
			if (state == STATE_SWIPING) {
				if (mTouchLayout.settle()) {
					mOpenLayout = mTouchLayout;
				}
				return true;
			}
			return state == STATE_SWALLOW;
		}
		return false;
	}

	/** Decides between a vertical scroll and a swipe; a closed row swipes only to the left. */
	private boolean checkSwipeStart(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// A move mostly downward past the slop makes the gesture a scroll for good. A closed row
		// swipes only on a leftward move: with a slop of 16, moving from x 300 to 280 starts a
		// swipe, moving to 320 does not.
		if (dy > mTouchSlop && dy > dx) {
			mState = STATE_SCROLLING;
		} else if (dx > mTouchSlop && dx > dy && mTouchLayout != null && mTouchLayout.canSwipe()
				&& (ev.getX() < mDownX || mTouchLayout.isOpen())) {
			mState = STATE_SWIPING;
			mDownX = ev.getX();
			mStartScrollX = mTouchLayout.getScrollX();
			// Stops the list's parents from taking the gesture once the row is swiping.
			mList.requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	/** Closes the open menu after its button was used. */
	public void closeMenu() {
		if (mOpenLayout != null) {
			mOpenLayout.smoothClose();
			mOpenLayout = null;
		}
	}
}
