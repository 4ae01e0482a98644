/*
 * Like SwipeMenuCreator, but with separate callbacks for group menus and child menus.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

public interface SwipeMenuExpandableCreator {

	void createGroup(SwipeMenu menu);

	void createChild(SwipeMenu menu);
}
