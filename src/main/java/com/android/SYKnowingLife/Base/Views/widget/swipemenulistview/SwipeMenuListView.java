/*
 * Wraps the adapter the caller sets so that each row is nested in a SwipeMenuLayout carrying a
 * fresh menu from the creator. Every touch goes through a SwipeMenuTouchHelper before normal list
 * handling. Button taps come back through one shared listener, which turns the row view into an
 * adapter position. Rows built while no creator is set stay unwrapped.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuLayout;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuTouchHelper;

/**
 * ListView whose rows can be swiped to the left to show the menu the creator builds for them.
 * A tap on a menu button is reported with the row's position in the adapter and the button's
 * index; unless the listener returns true the menu then closes.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final SwipeMenuTouchHelper mTouchHelper;
	/**
	 * One instance is handed to every SwipeMenuLayout this list creates.
	 */
	private final SwipeMenuLayout.OnMenuClickListener mMenuClickListener = new SwipeMenuLayout.OnMenuClickListener() {
		@Override
		public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			// Header views count in the list's flat positions but not in the caller's adapter:
			// with two headers, a row at flat position 5 is reported as 3. A negative result skips
			// the listener but still closes the menu.
			int position = getPositionForView(layout) - getHeaderViewsCount();
			boolean keepOpen = false;
			if (mOnMenuItemClickListener != null && position >= 0) {
				keepOpen = mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
			}
			if (!keepOpen) {
				mTouchHelper.closeMenu();
			}
		}
	};

	public SwipeMenuListView(Context context) {
		super(context);
		mTouchHelper = new SwipeMenuTouchHelper(this);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list's own adapter becomes the wrapper, not the caller's adapter; null is passed
		// through unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The helper's answer is taken before the ||, so the helper sees every event even when the
		// list itself intercepts.
		boolean take = mTouchHelper.onInterceptTouchEvent(ev);
		return super.onInterceptTouchEvent(ev) || take;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the helper consumes the event, the list neither scrolls nor clicks on it.
		if (mTouchHelper.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Hands out the rows of the caller's adapter, each wrapped with its swipe menu. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row may be a SwipeMenuLayout or a bare content view; the caller's adapter
			// is always given the bare view.
			SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			View content = mAdapter.getView(position, old != null ? old.getContentView() : convertView, parent);
			// When the adapter reuses the content, the old layout is kept but snapped shut, so a
			// recycled row does not appear with its menu open.
			if (old != null && content == old.getContentView()) {
				old.closeImmediately();
				return old;
			}
			// A view can have only one parent, so content still inside a discarded layout is
			// removed before it is added to a new one.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			if (mMenuCreator == null) {
				return content;
			}
			// A new menu is built for each new row layout.
			SwipeMenu menu = new SwipeMenu();
			mMenuCreator.create(menu);
			return new SwipeMenuLayout(getContext(), content, menu, mMenuClickListener);
		}

		/**
		 * The remaining methods forward unchanged, so the counts, ids, view types and observers
		 * are the caller's own.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
