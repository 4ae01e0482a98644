/*
 * Builds expandable-list rows whose content comes from the subclass. A row is nested in a
 * SwipeMenuLayout when it is swipeable and its parent is a PinnedHeaderExpandableListView that
 * yields a non-empty menu. Group and child rows take the same path: unwrap the recycled view, ask
 * the subclass for content, then wrap the content or return it bare.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of a PinnedHeaderExpandableListView whose rows may carry swipe menus. Subclasses
 * build the row views and say which rows may be swiped; a swipeable row gets the menu the
 * list's creator builds for groups or children, when that menu has buttons.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

	public abstract boolean isGroupSwipable(int groupPosition);

	public abstract boolean isChildSwipable(int groupPosition, int childPosition);

	/**
	 * @param convertView the recycled row view without its menu, or null
	 */
	public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent);

	/**
	 * @param convertView the recycled row view without its menu, or null
	 */
	public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The subclass never sees the menu layout, only the content inside it.
		SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
		ContentViewWrapper wrapper = getGroupViewAndReUsable(groupPosition, isExpanded,
				old != null ? old.getContentView() : convertView, parent);
		return wrap(old, wrapper, isGroupSwipable(groupPosition), true, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
		ContentViewWrapper wrapper = getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
				old != null ? old.getContentView() : convertView, parent);
		return wrap(old, wrapper, isChildSwipable(groupPosition, childPosition), false, parent);
	}

	private View wrap(SwipeMenuLayout old, ContentViewWrapper wrapper, boolean swipable, boolean group,
			ViewGroup parent) {
		View content = wrapper.getView();
		SwipeMenu menu = null;
		// Rows in any other parent, and rows the subclass marks as not swipeable, get no menu.
		if (swipable && parent instanceof PinnedHeaderExpandableListView) {
			menu = ((PinnedHeaderExpandableListView) parent).createMenu(group);
		}
		// createMenu yields null when there is no creator or no buttons, so the row is returned
		// bare, detached from any old layout.
		if (menu == null) {
			detach(content);
			return content;
		}
		// The old layout is kept only if the subclass says it reused the view and the content is
		// that same view; the kept layout is snapped shut.
		if (old != null && wrapper.isReUsable() && content == old.getContentView()) {
			old.closeImmediately();
			return old;
		}
		detach(content);
		// Each new layout shares the list's one menu click listener.
		return new SwipeMenuLayout(parent.getContext(), content, menu,
				((PinnedHeaderExpandableListView) parent).getMenuClickListener());
	}

	private static void detach(View content) {
		// Only a SwipeMenuLayout parent is cleared, so the content can join a new layout or stand
		// alone.
		if (content.getParent() instanceof SwipeMenuLayout) {
			((SwipeMenuLayout) content.getParent()).removeView(content);
		}
	}
}
