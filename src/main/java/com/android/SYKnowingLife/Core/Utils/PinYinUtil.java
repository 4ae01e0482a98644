/*
 * Turns Chinese text into toneless lowercase pinyin with pinyin4j, one character at a time.
 */
package com.android.SYKnowingLife.Core.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转拼音 (pinyin4j) */
public class PinYinUtil {

	/**
	 * Full pinyin without tones, lowercase, ü written as v; other characters are kept as they are.
	 * For a character with several readings the first is used: "张三" gives "zhangsan", "李A"
	 * gives "liA".
	 */
	public static String getPinYin(String str) throws BadHanyuPinyinOutputFormatCombination {
		// The output format is built fresh on each call.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// pinyin4j gives no readings for characters that are not Chinese, such as letters and
			// digits, so those are copied unchanged.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
