/*
 * initEmoji() rebuilds the static map from two resource arrays through the application instance,
 * so KLApplication must exist before it runs.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.KLApplication;

import java.util.HashMap;

/**
 * Emoji table of the old chat: each emoji code of arr_emoji with its text of arr_emoji_text (the
 * two arrays are parallel).
 */
public class OldChatEmoticonUtil {

	private static HashMap<String, String> emojiTexts = new HashMap<String, String>();

	public static void initEmoji() {
		String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
		String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);
		// Clearing first lets repeated calls replace the map rather than add to it.
		emojiTexts.clear();
		// Stops at the shorter array, so extra entries in either are ignored; a repeated code
		// keeps the later text.
		for (int i = 0; i < arrEmoji.length && i < arrEmojiText.length; i++) {
			emojiTexts.put(arrEmoji[i], arrEmojiText[i]);
		}
	}
}
