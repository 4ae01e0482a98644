/*
 * Clips the canvas to a rounded rectangle the size of the view before ImageView draws, so
 * everything drawn by super.onDraw is cut at the corners. The background is drawn before onDraw
 * and is not clipped.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn with rounded corners (6dp).
 */
public class RoundAngleImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float radius;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6 dp in pixels, for example 12 px at density 2.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore limit the clip to this draw, so later drawing on the same canvas is not
		// clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
