package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

/**
 * Whether the view can be swipeable
 */
public interface Swipable {}
