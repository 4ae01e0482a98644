/*
 * Estimates a ListView's row height from its first item.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView 相关 */
public class ListUtils {

	/**
	 * Height of one row: the first item measured unconstrained, plus the divider. 0 for an empty
	 * adapter.
	 */
	public static int getListHeight(ListAdapter adapter, ListView listView) {
		if (adapter == null || adapter.getCount() == 0) {
			return 0;
		}
		View item = adapter.getView(0, null, listView);
		// Both directions are unconstrained, so the row reports the size it asks for, not one
		// fitted to the list's width.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		item.measure(spec, spec);
		return item.getMeasuredHeight() + listView.getDividerHeight();
	}
}
