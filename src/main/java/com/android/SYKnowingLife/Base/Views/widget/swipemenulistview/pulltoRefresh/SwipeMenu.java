/*
 * Collects a row's swipe-menu buttons in the order SwipeMenuLayout lays them out, left to right.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows, from left to right, when it is swiped to the left.
 */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
