/*
 * Maps emoji between three forms: the index into two parallel string-array resources, the
 * "{:code:}" text sent in comments and the "[text]" form. It also turns either text form into
 * ImageSpans. initEmoji fills the arrays once. Until then they are empty, so getCount is 0 and
 * every lookup misses.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.KLApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji table of comments. R.array.arr_emoji names each emoji's drawable ("emoji_001"),
 * R.array.arr_emoji_text gives its text at the same index. Comments carry an emoji as
 * "{:001:}" (the drawable name without "emoji_"); lists show it as "[text]" before drawing.
 */
public class EmoticonUtil {
	private static final String NAME_PREFIX = "emoji_";
	/**
	 * Group 1 holds the code of "{:code:}" and group 2 the text of "[text]"; e.g. in "hi{:001:}"
	 * group 1 is "001".
	 */
	private static final Pattern TOKEN = Pattern.compile("\\{:([^:{}]+):\\}|\\[([^\\[\\]]+)\\]");

	private static String[] names = new String[0];
	private static String[] texts = new String[0];
	private static int[] drawableIds = new int[0];

	/** Loads the table; the application calls it once at start. */
	public static void initEmoji() {
		Context context = KLApplication.getInstance();
		Resources res = context.getResources();
		names = res.getStringArray(R.array.arr_emoji);
		texts = res.getStringArray(R.array.arr_emoji_text);
		drawableIds = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			// getIdentifier gives 0 when no drawable has that name, which getDrawable turns into
			// null.
			drawableIds[i] = res.getIdentifier(names[i], "drawable", context.getPackageName());
		}
	}

	static int getCount() {
		return names.length;
	}

	static int getDrawableId(int index) {
		return drawableIds[index];
	}

	/** The form an emoji is sent in, e.g. "{:001:}" for "emoji_001". */
	static String getCode(int index) {
		String name = names[index];
		return "{:" + (name.startsWith(NAME_PREFIX) ? name.substring(NAME_PREFIX.length()) : name) + ":}";
	}

	private static int indexOfCode(String code) {
		for (int i = 0; i < names.length; i++) {
			// Accepts the code with or without the "emoji_" prefix.
			if (names[i].equals(NAME_PREFIX + code) || names[i].equals(code)) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfText(String text) {
		// Bounded by both arrays, so a longer text array can't yield an index past names and
		// drawableIds.
		for (int i = 0; i < texts.length && i < names.length; i++) {
			if (texts[i].equals(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The emoji's drawable sized to a square of the given side, or null when it has none. */
	static Drawable getDrawable(Context context, int index, int size) {
		if (drawableIds[index] == 0) {
			return null;
		}
		Drawable d = context.getResources().getDrawable(drawableIds[index]);
		// The bounds make the drawable a size×size square, which is what ImageSpan draws.
		d.setBounds(0, 0, size, size);
		return d;
	}

	/**
	 * Text with every known "{:code:}" and "[text]" emoji drawn as its picture; other text is
	 * left as it is.
	 */
	static SpannableString toSpannable(Context context, CharSequence text, int size) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			int index = matcher.group(1) != null ? indexOfCode(matcher.group(1)) : indexOfText(matcher.group(2));
			// Unknown codes, and bracketed text that isn't an emoji, stay as plain text.
			if (index < 0) {
				continue;
			}
			Drawable d = getDrawable(context, index, size);
			if (d != null) {
				// Each match gets its own drawable from getDrawable, so bounds set for one don't
				// affect another.
				spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
