/*
 * A single callback that receives a SwipeMenu to fill.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
