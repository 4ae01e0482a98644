/*
 * Draws a pinned group header by hand. After the rows are drawn, it finds the group of the first
 * visible row, lets the listener refill the header view when that group changes, and draws the
 * header shifted up by however far the next group's row pushes it. dispatchTouchEvent turns a
 * still tap on the header into a group toggle. Touches also pass through a SwipeMenuTouchHelper.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top of the list pinned while its
 * rows scroll under it (the next group's row pushes it away); tapping the pinned header folds or
 * unfolds that group. Rows of a BaseSwipeMenuExpandableListAdapter can carry swipe menus built
 * by the menu creator; a tap on a menu button is reported with the row's group and child
 * position (child -1 for a group row) and the button's index, and unless the listener returns
 * true the menu then closes.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

	public interface OnHeaderUpdateListener {
		/** The view drawn as the pinned header; asked for once. */
		View getPinnedHeader();

		/** Shows the group in the header view; the group is -1 when no group is at the top. */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	public interface OnMenuItemClickListenerForExpandable {
		boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
	}

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private View mHeaderView;
	/**
	 * The group shown in the header, or -1 when no header is drawn and header taps are ignored.
	 */
	private int mHeaderGroup = -1;
	/**
	 * Zero or negative: how many pixels the next group's row pushes the header above the top.
	 */
	private int mHeaderOffset;
	private boolean mHeaderTouched;
	private float mDownX;
	private float mDownY;
	private final int mTouchSlop;

	private SwipeMenuExpandableCreator mMenuCreator;
	private OnMenuItemClickListenerForExpandable mOnMenuItemClickListener;
	private final SwipeMenuTouchHelper mTouchHelper;
	private final SwipeMenuLayout.OnMenuClickListener mMenuClickListener = new SwipeMenuLayout.OnMenuClickListener() {
		@Override
		public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			long packed = getExpandableListPosition(getPositionForView(layout));
			boolean keepOpen = false;
			if (mOnMenuItemClickListener != null && packed != PACKED_POSITION_VALUE_NULL) {
				int group = getPackedPositionGroup(packed);
				// Group rows report child -1, so the listener can tell the two kinds apart.
				int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed)
						: -1;
				keepOpen = mOnMenuItemClickListener.onMenuItemClick(group, child, menu, index);
			}
			if (!keepOpen) {
				mTouchHelper.closeMenu();
			}
		}
	};

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// The rows draw their own group indicator.
		setGroupIndicator(null);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTouchHelper = new SwipeMenuTouchHelper(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		// getPinnedHeader is asked only here. Resetting the group to -1 makes the next draw call
		// updatePinnedHeader.
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		mHeaderGroup = -1;
		requestLayout();
		invalidate();
	}

	public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
		mOnMenuItemClickListener = listener;
	}

	/** A new menu for a group or child row, or null when the creator gives it no buttons. */
	SwipeMenu createMenu(boolean group) {
		if (mMenuCreator == null) {
			return null;
		}
		SwipeMenu menu = new SwipeMenu();
		if (group) {
			mMenuCreator.createGroup(menu);
		} else {
			mMenuCreator.createChild(menu);
		}
		// An empty menu counts as no menu, so the adapter leaves the row unwrapped.
		return menu.getMenuItems().isEmpty() ? null : menu;
	}

	SwipeMenuLayout.OnMenuClickListener getMenuClickListener() {
		return mMenuClickListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean take = mTouchHelper.onInterceptTouchEvent(ev);
		// take is computed before the || so the helper sees every event, even when the list
		// intercepts.
		return super.onInterceptTouchEvent(ev) || take;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTouchHelper.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Header taps are tracked only while a header is drawn.
		if (mHeaderView != null && mHeaderGroup != -1) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				// The header covers the top offset + height pixels: with a 48 px header pushed up
				// 20 px, only y ≤ 28 counts.
				mHeaderTouched = ev.getY() <= mHeaderOffset + mHeaderView.getHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving past the touch slop turns the gesture into a scroll, not a header tap.
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
					mHeaderTouched = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderTouched) {
					mHeaderTouched = false;
					int group = mHeaderGroup;
					if (isGroupExpanded(group)) {
						collapseGroup(group);
					} else {
						expandGroup(group);
					}
					// Selects the group's row so the list scrolls to it.
					setSelectedGroup(group);
					// The row under the header must not take the tap as well.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs after super so that getMeasuredWidth is valid for sizing the header.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureHeader();
	}

	private void measureHeader() {
		if (mHeaderView == null) {
			return;
		}
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// The header gets an exact width inside the padding, never negative, and its natural
		// height.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at 0,0 because it is never added as a child; dispatchDraw positions it by
		// translating the canvas.
		mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the rows so the header covers them.
		super.dispatchDraw(canvas);
		if (mHeaderView == null) {
			return;
		}
		// Recomputed on every draw, so scrolling moves and refills the header without a scroll
		// listener.
		updateHeader();
		if (mHeaderGroup != -1) {
			canvas.save();
			canvas.translate(getPaddingLeft(), mHeaderOffset);
			canvas.clipRect(0, 0, mHeaderView.getWidth(), mHeaderView.getHeight());
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}

	/** Finds the group at the top of the list and how far the next group pushes the header up. */
	private void updateHeader() {
		int firstVisible = getFirstVisiblePosition();
		long packed = getChildCount() == 0 ? PACKED_POSITION_VALUE_NULL : getExpandableListPosition(firstVisible);
		int group = packed == PACKED_POSITION_VALUE_NULL ? -1 : getPackedPositionGroup(packed);
		if (group != mHeaderGroup) {
			mHeaderGroup = group;
			mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
			// Re-measured because the new content may change the header's height.
			measureHeader();
		}
		mHeaderOffset = 0;
		// The last group has no next group to push the header away.
		if (group == -1 || group + 1 >= getExpandableListAdapter().getGroupCount()) {
			return;
		}
		int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
		// getChildAt returns null when the next group's row is not on screen.
		View next = getChildAt(nextFlat - firstVisible);
		// nextFlat > firstVisible skips the case where that row is itself at the top. Example: a
		// 48 px header with the next group's row top at 30 px gives an offset of 30 - 48 = -18, so
		// the header's bottom meets that row.
		if (next != null && nextFlat > firstVisible && next.getTop() < mHeaderView.getHeight()) {
			mHeaderOffset = next.getTop() - mHeaderView.getHeight();
		}
	}
}
