/*
 * View holder with public references to one dynamic row's head image, title, content, time and
 * tips views.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class DynamicItemHolder {
	public ImageView headImageView;
	public TextView titleTextView;
	public TextView contentTextView;
	public TextView timeTextView;
	public TextView tipsTextView;
}
