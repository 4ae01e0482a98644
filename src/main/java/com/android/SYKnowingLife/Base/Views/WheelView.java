/*
 * Keeps a current item index and a pixel scrollingOffset, and draws the items around the current
 * one shifted by that offset. Finger moves and Scroller steps both go through doScroll, which
 * turns whole item heights of offset into changes of the current item and keeps only the
 * remainder. When a fling ends, finishScroll starts a snap, a short Scroller run that brings the
 * offset to 0. Listeners hear every change of the current item, including those in the middle of a
 * drag or fling.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.android.SYKnowingLife.Base.Adapter.WheelAdapter;
import com.android.SYKnowingLife.Base.LocalBean.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the items of its adapter roll past a centre band, and the item in the
 * band is the current one. Dragging or flinging moves it, and it always comes to rest on an
 * item. Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {
	/** Number of items shown at once; the current one is in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length of the snap scroll in milliseconds.
	 */
	private static final int SNAP_DURATION = 200;

	/** Text size in pixels; callers may set it before the wheel is laid out. */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	/**
	 * Listeners run synchronously inside setCurrentItem, in the order they were added.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Distance the items are drawn shifted down from their rest position. */
	private int scrollingOffset = 0;
	/**
	 * Advanced only by the whole pixels that have been applied, so fractions carry over to the
	 * next move.
	 */
	private float lastTouchY;
	private final Scroller scroller;
	/**
	 * The Scroller position already applied, so each computeScroll passes doScroll only the
	 * difference.
	 */
	private int lastScrollerY;
	/**
	 * True while the Scroller runs a snap rather than a fling. finishScroll uses it to choose
	 * between stopping and snapping.
	 */
	private boolean snapping = false;
	private final GestureDetector gestureDetector;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 sp in pixels. TEXT_SIZE is read on every measure and draw, so changing it later needs
		// a new layout to resize the wheel.
		TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// The detector reports a fling only if the down event was accepted.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling may travel at most one full turn of the items either way. doScroll still
				// stops a non-cyclic wheel at its ends.
				int range = getItemsCount() * getItemHeight();
				lastScrollerY = 0;
				snapping = false;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
				invalidate();
				return true;
			}
		});
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#cccccc"));
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The old offset and any running scroll belong to the old items, so both are dropped.
		scrollingOffset = 0;
		scroller.forceFinished(true);
		// Keeps the index inside the new items. With a count of 0, setCurrentItem returns early
		// and the old index stays.
		if (currentItem >= getItemsCount()) {
			setCurrentItem(getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves the wheel to the item at once. An index outside the items wraps round on a cyclic
	 * wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Also wraps negatives: -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
			index = ((index % count) + count) % count;
		}
		// The offset is cleared even when the index does not change, so the wheel sits exactly on
		// the item.
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// A row is twice the text size, and at least 1 px so that dividing by it never sees 0.
		return Math.max(TEXT_SIZE * 2, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Allows 1.5 text sizes per character of the longest item: 4 characters at 36 px give 216
		// px plus padding.
		int width = (int) (Math.max(maxLength, 1) * TEXT_SIZE * 1.5f) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		textPaint.setTextSize(TEXT_SIZE);
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// With half = 3, rows from -3 to 3 are drawn, one beyond the visible five on each side, so
		// rows sliding in during a scroll are already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// For example, row 1 with an offset of -30 and a height of 72 is drawn 42 px below the
			// centre.
			float y = centerY + i * itemHeight + scrollingOffset;
			float distance = Math.abs(y - centerY) / itemHeight;
			// Any row within half an item of the centre is styled as current, which may be a
			// neighbour during a scroll.
			boolean current = distance < 0.5f;
			textPaint.setColor(current ? Color.BLACK : Color.GRAY);
			// With half = 3, a row one item away gets 1 - 1/4 = 0.75 of full alpha, and no row
			// goes below 0.2.
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 1))));
			textPaint.setFakeBoldText(current);
			canvas.drawText(text, centerX, y - textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			// With no items, touches are still consumed rather than passed on.
			return true;
		}
		if (gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A new touch stops any fling or snap in progress.
				scroller.forceFinished(true);
				lastTouchY = event.getY();
				// Keeps a parent such as a ScrollView from taking the drag from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only whole pixels are taken; the fraction stays for the next move.
			int dy = (int) (event.getY() - lastTouchY);
			doScroll(dy);
			lastTouchY += dy;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// When this gesture started a fling, the Scroller is still running and snaps when it
			// ends, so only a plain release snaps here.
			if (scroller.isFinished()) {
				snap();
			}
			break;
		}
		return true;
	}

	/**
	 * Shifts the items by delta pixels, making the item that reaches the centre band the
	 * current one. A non-cyclic wheel stops at its first and last items.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Division truncates toward zero: an offset of 150 with 72 px items gives 2 steps, so the
		// item two before becomes current and 6 px remain.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Cuts the steps to those that reach item 0. For example, from item 1 with an offset
			// of 150, one step is taken and 78 px remain, which is capped below.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			// This is a negative number of steps, the steps forward that reach the last item.
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - steps * itemHeight;
		if (!cyclic) {
			// At either end the wheel gives way by at most one item before springing back.
			if (pos == 0 && offset > itemHeight) {
				// With the cap, the wheel gives way by at most one item at either end.
				offset = itemHeight;
			} else if (pos == count - 1 && offset < -itemHeight) {
				offset = -itemHeight;
			}
		}
		// setCurrentItem zeroes scrollingOffset, so the remainder is put back after it.
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset;
	}

	/** Starts the short scroll that brings the nearest item to rest in the centre band. */
	private void snap() {
		int itemHeight = getItemHeight();
		int distance = -scrollingOffset;
		boolean atStart = !cyclic && currentItem == 0;
		boolean atEnd = !cyclic && currentItem == getItemsCount() - 1;
		// More than half an item down finishes the step to the item before, unless the wheel is at
		// its start; less than half returns to rest. An offset of 40 in 72 gives a distance of 32,
		// and an offset of 20 gives -20.
		if (scrollingOffset > itemHeight / 2 && !atStart) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && !atEnd) {
			// The mirror case for upward offsets: -50 gives -72 + 50 = -22.
			distance = -itemHeight - scrollingOffset;
		}
		if (distance == 0) {
			return;
		}
		lastScrollerY = 0;
		snapping = true;
		// The snap also runs through computeScroll and doScroll, so reaching a whole item changes
		// the current item there.
		scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Scroller positions count from 0, so only the change since the last frame is applied.
			doScroll(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				// Checked after the last step is applied, so the final position counts before the
				// scroll is wrapped up.
				finishScroll();
			}
			invalidate();
		}
	}

	private void finishScroll() {
		if (snapping) {
			snapping = false;
			// Zeroing the offset makes the item rest exactly in the band when the snap ends.
			scrollingOffset = 0;
		} else {
			// After a fling, snap lines up the nearest item. If the offset is already 0, snap
			// returns without scrolling.
			snap();
		}
	}
}
