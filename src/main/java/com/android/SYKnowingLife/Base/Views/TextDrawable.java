/*
 * Builder returns an IBuilder that captures either the corner radius or the circle flag, and build
 * then creates the drawable with a text and a colour. draw takes every size from getBounds each
 * time, so one drawable suits views of any size. The text size is half the shorter side. setAlpha
 * and setColorFilter apply to both paints, so the text fades and tints with the shape.
 */
package com.android.SYKnowingLife.Base.Views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Letter avatar: a filled shape (rounded rectangle or circle) in a given colour with a short
 * text, usually the last character of a name, centred on it in white. It has no intrinsic size
 * and fills the bounds it is given.
 *
 * <pre>
 * TextDrawable d = TextDrawable.builder().roundRect(10).build("三", color);
 * </pre>
 */
public class TextDrawable extends Drawable {

	public interface IBuilder {
		TextDrawable build(String text, int color);
	}

	/** Picks the shape; each call returns a builder for that shape. */
	public static class Builder {
		/**
		 * The radius is in pixels and is used as both the x and y corner radius.
		 */
		public IBuilder roundRect(final int radius) {
			return new IBuilder() {
				@Override
				public TextDrawable build(String text, int color) {
					return new TextDrawable(text, color, radius, false);
				}
			};
		}

		public IBuilder round() {
			return new IBuilder() {
				@Override
				public TextDrawable build(String text, int color) {
					// The circle ignores any radius. On bounds that are not square, drawOval draws
					// an ellipse.
					return new TextDrawable(text, color, 0, true);
				}
			};
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	private final String text;
	private final float radius;
	private final boolean oval;
	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	private TextDrawable(String text, int color, int radius, boolean oval) {
		// A null text becomes empty, so draw paints only the shape.
		this.text = text == null ? "" : text;
		this.radius = radius;
		this.oval = oval;
		shapePaint.setColor(color);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		rect.set(b);
		if (oval) {
			canvas.drawOval(rect, shapePaint);
		} else {
			canvas.drawRoundRect(rect, radius, radius, shapePaint);
		}
		// For example, bounds of 100x80 give a text size of 40 px.
		textPaint.setTextSize(Math.min(b.width(), b.height()) / 2f);
		// Centres the glyphs vertically: ascent is negative, so half of descent plus ascent is
		// subtracted from the centre.
		float baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, b.exactCenterX(), baseline, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		shapePaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		shapePaint.setColorFilter(cf);
		textPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT, because the pixels outside the shape are left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
