/*
 * Draws a column of letters, "#" then A to Z by default or those from setLetters, spread over the
 * view height or a fixed height from setHight, and maps touches the same way. init adds the large
 * letter overlay, centred, to the activity's content frame. setListView and setAlphaIndexer supply
 * the list and a map from letter to position used to jump the list. Any of these left unset only
 * turns off its own part of the behaviour.
 */
package com.android.SYKnowingLife.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Fast scroller beside the contact list: touching a letter scrolls the list to the first
 * contact filed under it (positions from setAlphaIndexer) and shows the letter large in the
 * middle of the screen.
 */
public class QuickAlphabeticBar extends View {
	/**
	 * This is public so callers can build an index or a subset with the same keys. Here "#" comes
	 * first, unlike in MyLetterView.
	 */
	public static final String[] QUICK_ALPHA_LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private String[] letters = QUICK_ALPHA_LETTERS;
	/**
	 * Maps a letter to the list position of its first row. A letter missing from the map is
	 * highlighted but does not scroll the list.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListView listView;
	private TextView overlay;
	/**
	 * When positive, it is used instead of getHeight for both drawing and hit testing, so the two
	 * stay in step.
	 */
	private int hight;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the letter overlay to the activity's content frame (once).
	 */
	public void init(Activity activity) {
		// A second call returns early, so this view adds at most one overlay.
		if (overlay != null) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		// An 80 dp square: 160 px at density 2.
		int size = (int) (80 * density);
		overlay = new TextView(activity);
		overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		overlay.setTextColor(Color.WHITE);
		overlay.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
		overlay.setGravity(Gravity.CENTER);
		overlay.setVisibility(View.INVISIBLE);
		// The cast needs the activity's content parent to be a FrameLayout. The overlay is layered
		// over the whole content.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		content.addView(overlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** Height the letters are spread over; the view's own height when 0. */
	public void setHight(int hight) {
		this.hight = hight;
	}

	public void setLetters(String[] letters) {
		this.letters = letters;
		// choose is not reset here, so an index past the end of the new array simply highlights
		// nothing.
		invalidate();
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = hight > 0 ? hight : getHeight();
		if (height == 0 || letters.length == 0) {
			return;
		}
		// The slot maths match onTouchEvent: hight 540 with 27 letters gives 20 px per letter,
		// drawn from the top even when the view is taller.
		float cell = (float) height / letters.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(letters[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = hight > 0 ? hight : getHeight();
		// y = 45 in 540 px gives 2.25, which becomes 2, "B" with the default letters. A y beyond
		// the height maps past the end and is ignored.
		int index = (int) (event.getY() / height * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				String letter = letters[index];
				if (overlay != null) {
					overlay.setText(letter);
					overlay.setVisibility(View.VISIBLE);
				}
				if (alphaIndexer != null && listView != null && alphaIndexer.containsKey(letter)) {
					// Jumps the list to the stored position of the first row for that letter.
					listView.setSelection(alphaIndexer.get(letter));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
