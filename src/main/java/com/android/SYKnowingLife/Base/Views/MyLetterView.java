/*
 * Draws a fixed column of 27 labels, each in an equal slice of the view's height, and maps the Y
 * of a touch to the slice under it. On down and move, a change of slice updates the highlight,
 * calls the listener and shows the label in the optional text view. Up or cancel clears the
 * highlight and hides the text view. Callbacks fire only when the slice changes, not on every move
 * event.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Side bar of the letters A to Z and "#" (the names that start with no letter, listed last).
 * Touching or sliding over it reports each letter the finger reaches and shows it in the text
 * view set with setTextView while the finger is down.
 */
public class MyLetterView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * The array position is both the drawing row and the touch index, so "#" takes the bottom
	 * slot.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView textView;
	/** Index of the letter under the finger, -1 when not touched. */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Each label gets height / 27: a 540 px bar gives 20 px slots. The text size is 80% of the
		// slot or of the width, whichever is smaller, so labels also fit a narrow bar.
		float cell = (float) height / LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			// This is the baseline that centres the glyphs in slot i. Ascent is negative, so
			// subtracting half of descent plus ascent moves the baseline below the slot middle.
			float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Y over height times 27, truncated: y = 105 in a 540 px bar gives 5.25, which becomes 5,
		// "F". Past the bottom the index is 27 or more and is ignored below. Truncation toward
		// zero maps a small distance above the top to index 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Staying in the same slot does nothing, so the listener hears each letter once per
			// entry into its slot.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to -1 clears the highlight in onDraw and lets the next touch on the same
			// letter report again.
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
