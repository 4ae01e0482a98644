/*
 * Overloads setVisibility with two extra codes that set a flag and redraw, passing every other
 * value on to View. onDraw adds a red dot after the text while the flag is set. VISIBLE, INVISIBLE
 * and GONE are 0, 4 and 8, so 1 and 2 do not clash with them.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label that can carry a small red dot at its top right corner. setVisibility(1) shows the
 * dot and setVisibility(2) hides it; the usual View values keep their meaning.
 */
public class RedTipTextView extends TextView {
	private static final int RED_TIP_VISIBLE = 1;
	private static final int RED_TIP_GONE = 2;

	private boolean tipVisible = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RedTipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == RED_TIP_VISIBLE) {
			tipVisible = true;
			invalidate();
		} else if (visibility == RED_TIP_GONE) {
			tipVisible = false;
			invalidate();
		} else {
			super.setVisibility(visibility);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipVisible) {
			float radius = 4 * getResources().getDisplayMetrics().density;
			// This is the right end of the text if it is centred horizontally: width 200 with 60
			// px of text gives 130.
			float textRight = (getWidth() + getPaint().measureText(getText().toString())) / 2;
			// The dot's centre sits 1.5 radii past the text but stays a radius inside the right
			// edge. With a radius of 8 px that is min(142, 192) = 142.
			float cx = Math.min(textRight + radius * 1.5f, getWidth() - radius);
			// Vertically the centre is two radii below the top padding.
			canvas.drawCircle(cx, getPaddingTop() + radius * 2, radius, paint);
		}
	}
}
