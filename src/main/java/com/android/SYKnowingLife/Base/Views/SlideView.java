/*
 * A plain LinearLayout with no behaviour of its own, inflated from XML through the attribute
 * constructor.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of an address entry; MessageItem keeps the row it is shown in.
 */
public class SlideView extends LinearLayout {

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
