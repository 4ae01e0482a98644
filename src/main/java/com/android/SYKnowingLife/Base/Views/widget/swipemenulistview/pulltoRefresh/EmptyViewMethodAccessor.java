/*
 * Two setters for a view's empty view: an internal one and the public setEmptyView.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
