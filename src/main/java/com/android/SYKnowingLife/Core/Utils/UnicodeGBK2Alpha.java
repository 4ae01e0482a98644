/*
 * Builds a string of pinyin initials with pinyin4j, one output character per input character,
 * taking the first reading of each Chinese character.
 */
package com.android.SYKnowingLife.Core.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/** 汉字转拼音首字母 */
public class UnicodeGBK2Alpha {

	/**
	 * The first pinyin letter of each Chinese character, lowercase; other characters are kept as
	 * they are. "张三" gives "zs", "王B" gives "wB".
	 */
	public static String getSimpleCharsOfString(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			// Only the first reading is used, so a character with several pronunciations always
			// gets the initial of its first listed one.
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
