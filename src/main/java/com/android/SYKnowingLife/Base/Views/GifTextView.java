/*
 * Turns the comment text into a spannable with EmoticonUtil.toSpannable and shows it. A null text
 * clears the view instead.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for comment text with emoji: each known "[text]" or "{:code:}" emoji is drawn as its
 * picture at the size of the text.
 */
public class GifTextView extends TextView {

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the text with its emoji as pictures. The pictures are still images, so nothing is
	 * posted to the handler.
	 */
	public void setEmojiText(Handler handler, String text) {
		if (text == null) {
			setText(null);
			return;
		}
		// The picture size is 1.3 times the text size in pixels: 20 px text gives 26 px pictures.
		int size = (int) (getTextSize() * 1.3f);
		setText(EmoticonUtil.toSpannable(getContext(), text, size));
	}
}
