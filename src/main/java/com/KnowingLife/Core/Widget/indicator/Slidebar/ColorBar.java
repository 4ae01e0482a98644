/*
 * Draws a filled rectangle in one colour, mHeight pixels tall, across the given horizontal span at
 * the bottom edge.
 */
package com.KnowingLife.Core.Widget.indicator.Slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bar of one colour, height pixels high, drawn along the bottom of the selected tab.
 */
public class ColorBar {

	private final Paint mPaint = new Paint();
	private final int mHeight;

	public ColorBar(Context context, int color, int height) {
		mPaint.setColor(color);
		mHeight = height;
	}

	public void draw(Canvas canvas, int left, int right, int bottom) {
		// With bottom 100 and a height of 4, the rectangle spans y 96 to 100 between left and
		// right.
		canvas.drawRect(left, bottom - mHeight, right, bottom, mPaint);
	}
}
