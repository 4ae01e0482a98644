/*
 * Draws a horizontal bar with evenly spaced ticks, a highlighted segment between two thumbs, and
 * the thumbs themselves, and lets the user drag either thumb. Positions are kept twice: as tick
 * indexes (leftIndex, rightIndex), which callers read and the listener reports, and as pixel x
 * values (leftX, rightX), which follow the finger while dragging. onSizeChanged and the end of a
 * touch set the x values from the indexes, so a thumb snaps to its tick, while during a drag
 * moveThumb derives the indexes from the x values. Thumb bitmaps are decoded on first draw and
 * cached until their size or resource changes.
 */
package com.android.SYKnowingLife.Extend.Hotel.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两个滑块的区间选择条。刻度共 TICK_COUNT 个（与价格标签 0..6 对应），左滑块从第一个刻度、右滑块从最后一个刻度开始；
 * 松手后滑块停在最近的刻度上，刻度下标变化时通知 OnRangeBarChangeListener。尺寸参数的单位都是 dp。
 */
public class RangeBar extends View {

	/**
	 * Must be at least 2, because tickX and nearestIndex divide by TICK_COUNT - 1.
	 */
	private static final int TICK_COUNT = 7;

	public interface OnRangeBarChangeListener {
		public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int leftIndex = 0;
	private int rightIndex = TICK_COUNT - 1;
	/**
	 * Pixel centres of the thumbs; -1 until onSizeChanged sets them from the indexes.
	 */
	private float leftX = -1;
	private float rightX = -1;
	/** 0 未按下，1 左滑块，2 右滑块 */
	private int pressedThumb = 0;

	private float tickHeight;
	private float thumbRadius;
	/**
	 * Side length in px the thumb bitmaps are scaled to; 0 or less keeps a bitmap at its decoded
	 * size (see loadBitmap).
	 */
	private int thumbBitmapSize;
	/**
	 * Drawable resource ids; 0 means none, and the thumb is then drawn as a circle.
	 */
	private int thumbImageNormal;
	private int thumbImagePressed;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private int barColor = Color.LTGRAY;
	private int connectingLineColor = Color.parseColor("#0E97E6");

	private OnRangeBarChangeListener listener;

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// Defaults are in dp and converted to px here; at density 2 the thumb radius becomes 20 px
		// and the bitmap side 40 px.
		tickHeight = 8 * density;
		thumbRadius = 10 * density;
		thumbBitmapSize = (int) (20 * density);
	}

	public int getLeftIndex() {
		return leftIndex;
	}

	public int getRightIndex() {
		return rightIndex;
	}

	public void setTickHeight(float tickHeightDp) {
		tickHeight = tickHeightDp * density;
		invalidate();
	}

	public void setThumbRadius(float thumbRadiusDp) {
		thumbRadius = thumbRadiusDp * density;
		// Layout is requested because onMeasure's height depends on thumbHalf.
		requestLayout();
		invalidate();
	}

	public void setThumbBitmapSize(int sizeDp) {
		thumbBitmapSize = (int) (sizeDp * density);
		// Cached bitmaps are dropped so the next draw decodes and scales them at the new size.
		normalBitmap = null;
		pressedBitmap = null;
		requestLayout();
		invalidate();
	}

	public void setThumbImageNormal(int resId) {
		thumbImageNormal = resId;
		normalBitmap = null;
		invalidate();
	}

	public void setThumbImagePressed(int resId) {
		thumbImagePressed = resId;
		pressedBitmap = null;
		invalidate();
	}

	public void setBarColor(int color) {
		barColor = color;
		invalidate();
	}

	public void setConnectingLineColor(int color) {
		connectingLineColor = color;
		invalidate();
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The bar is inset by this on both sides, so a thumb at either end stays inside the padding,
	 * whichever of circle or bitmap is wider.
	 */
	private float thumbHalf() {
		return Math.max(thumbRadius, thumbBitmapSize / 2f);
	}

	private float barLeft() {
		return getPaddingLeft() + thumbHalf();
	}

	private float barRight() {
		return getWidth() - getPaddingRight() - thumbHalf();
	}

	/**
	 * Example: width 300, no padding, thumbHalf 20 gives barLeft 20, barRight 280 and a step of
	 * 260 / 6 ≈ 43.3, so tick 3 lies at 150.
	 */
	private float tickX(int index) {
		return barLeft() + index * (barRight() - barLeft()) / (TICK_COUNT - 1);
	}

	private int nearestIndex(float x) {
		float step = (barRight() - barLeft()) / (TICK_COUNT - 1);
		// Rounds to the closest tick and clamps to 0..TICK_COUNT - 1; with the numbers above, x =
		// 100 gives round(80 / 43.3) = round(1.85) = 2.
		int index = Math.round((x - barLeft()) / step);
		return Math.max(0, Math.min(TICK_COUNT - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits the taller of the thumb and a tick, plus 8 dp and the vertical padding; the
		// width takes what the parent allows.
		int desiredHeight = (int) (Math.max(thumbHalf() * 2, tickHeight) + 8 * density) + getPaddingTop()
				+ getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Tick positions depend on the width, so the thumbs are placed here from their indexes
		// rather than in the constructor.
		leftX = tickX(leftIndex);
		rightX = tickX(rightIndex);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(barColor);
		paint.setStrokeWidth(2 * density);
		canvas.drawLine(barLeft(), y, barRight(), y, paint);
		for (int i = 0; i < TICK_COUNT; i++) {
			float x = tickX(i);
			canvas.drawLine(x, y - tickHeight / 2, x, y + tickHeight / 2, paint);
		}
		paint.setColor(connectingLineColor);
		paint.setStrokeWidth(4 * density);
		// Drawn after the grey bar and ticks and before the thumbs, so the highlight covers the
		// bar and sits under the thumbs.
		canvas.drawLine(leftX, y, rightX, y, paint);
		drawThumb(canvas, leftX, y, pressedThumb == 1);
		drawThumb(canvas, rightX, y, pressedThumb == 2);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		// getPressedBitmap falls back to the normal image; if both are null a circle is drawn
		// instead.
		Bitmap bitmap = pressed ? getPressedBitmap() : getNormalBitmap();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
		} else {
			paint.setColor(pressed ? connectingLineColor : Color.WHITE);
			canvas.drawCircle(x, y, thumbRadius, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1 * density);
			paint.setColor(connectingLineColor);
			canvas.drawCircle(x, y, thumbRadius, paint);
			// Restores FILL because the second drawThumb call in onDraw expects a fill-style
			// paint.
			paint.setStyle(Paint.Style.FILL);
		}
	}

	private Bitmap getNormalBitmap() {
		if (normalBitmap == null && thumbImageNormal != 0) {
			normalBitmap = loadBitmap(thumbImageNormal);
		}
		return normalBitmap;
	}

	private Bitmap getPressedBitmap() {
		if (pressedBitmap == null && thumbImagePressed != 0) {
			pressedBitmap = loadBitmap(thumbImagePressed);
		}
		return pressedBitmap != null ? pressedBitmap : getNormalBitmap();
	}

	private Bitmap loadBitmap(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		// A resource that does not decode gives null, which makes drawThumb draw a circle.
		if (bitmap == null || thumbBitmapSize <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, thumbBitmapSize, thumbBitmapSize, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下较近的滑块；两个滑块重叠时，向右拖动的是右滑块
			if (Math.abs(x - leftX) < Math.abs(x - rightX) || (leftX == rightX && x < leftX)) {
				pressedThumb = 1;
			} else {
				// Equal distances to two separate thumbs also choose the right thumb.
				pressedThumb = 2;
			}
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the gesture once a thumb is grabbed.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// The pressed thumb jumps to the touch point at once.
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != 0) {
				// Snaps both thumbs to the ticks their indexes name; the indexes were already
				// updated during the drag, so the listener is not called again here.
				leftX = tickX(leftIndex);
				rightX = tickX(rightIndex);
				pressedThumb = 0;
				invalidate();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		if (pressedThumb == 1) {
			// Clamped between the bar start and the right thumb, so the left thumb never passes
			// it; the right thumb mirrors this against the bar end.
			leftX = Math.max(barLeft(), Math.min(x, rightX));
		} else if (pressedThumb == 2) {
			rightX = Math.min(barRight(), Math.max(x, leftX));
		} else {
			return;
		}
		int newLeft = nearestIndex(leftX);
		int newRight = nearestIndex(rightX);
		// The listener fires only when an index actually changes, not on every move event.
		if (newLeft != leftIndex || newRight != rightIndex) {
			leftIndex = newLeft;
			rightIndex = newRight;
			if (listener != null) {
				listener.onIndexChangeListener(this, leftIndex, rightIndex);
			}
		}
		invalidate();
	}
}
