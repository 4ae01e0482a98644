/*
 * String checks and cleanups used across the app: emptiness, digits, Chinese characters, mobile
 * numbers and passwords. It also extracts numbers, strips HTML and whitespace, and makes an MD5
 * hex digest. The phone patterns are compiled once and shared.
 */
package com.android.SYKnowingLife.Core.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 字符串判断及处理 */
public class StringUtils {

	/** 手机号: 11 digits starting 13x-19x. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 手机号, digits of the middle may be masked with '*' (e.g. 138****5678). */
	private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9][0-9*]{9}$");

	public static boolean isEmpty(String str) {
		// Whitespace counts as content, so a single space gives false.
		return str == null || str.length() == 0;
	}

	/** Only digits, at least one. */
	public static boolean isNumeric(String str) {
		// matches needs the whole string to fit, so an empty string or one with a sign or a point
		// gives false.
		return str != null && str.matches("\\d+");
	}

	/** 是否为汉字 */
	public static boolean isChinese(char c) {
		// Only one block of ideographs counts, so Chinese punctuation gives false.
		return c >= '\u4e00' && c <= '\u9fa5';
	}

	/** 是否含有汉字 */
	public static boolean isChineseByStr(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (isChinese(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Same check as isChineseByStr: the string holds at least one Chinese character. */
	public static boolean isChineseChar(String str) {
		return isChineseByStr(str);
	}

	/** 手机号码格式: 11 digits starting 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 手机号码格式, the same rule as isMobileNO. */
	public static boolean checkMobile(String mobile) {
		return isMobileNO(mobile);
	}

	/**
	 * A mobile number as stored in contacts: spaces, dashes and a leading +86, 0086 or 86 are
	 * ignored, and masked digits ('*') are accepted, e.g. "+86 138-1234-5678" or "138****5678".
	 */
	public static boolean isCellPhoneNumber(String number) {
		return number != null && CELL_PHONE.matcher(fromatCellPhoneNumber(number)).matches();
	}

	/** The bare 11-character mobile number: "+86 138-1234-5678" gives "13812345678". */
	public static String fromatCellPhoneNumber(String number) {
		String num = number.replaceAll("[\\s-]", "");
		// +86 and 0086 are checked before a bare 86, which is stripped only from a 13-character
		// string. So 8613812345678 gives 13812345678, while an 11-character number starting with
		// 86 is kept.
		if (num.startsWith("+86")) {
			num = num.substring(3);
		} else if (num.startsWith("0086")) {
			num = num.substring(4);
		} else if (num.startsWith("86") && num.length() == 13) {
			num = num.substring(2);
		}
		return num;
	}

	/** Spaces, dashes and brackets removed: "(0535) 123-4567" gives "05351234567". */
	public static String fromatPhoneNumber(String number) {
		return number.replaceAll("[\\s()\\-]", "");
	}

	/**
	 * Keeps letters, digits and Chinese characters and drops everything else (punctuation,
	 * symbols, spaces), e.g. "张 三(A)!" gives "张三A".
	 */
	public static String StringFilterAll(String str) {
		return str.replaceAll("[^a-zA-Z0-9\u4e00-\u9fa5]", "");
	}

	/**
	 * The longest number in the text, with dashes or spaces between its digits dropped:
	 * "电话 0535-1234567, 3号楼" gives "05351234567". "" when the text has no digit.
	 */
	public static String getNumbers(String content) {
		String result = "";
		if (content == null) {
			return result;
		}
		// Digit runs joined by a single dash or whitespace count as one number. On equal lengths
		// the first one found is kept, and 3号楼 yields only 3.
		Matcher matcher = Pattern.compile("\\d+(?:[-\\s]\\d+)*").matcher(content);
		while (matcher.find()) {
			String num = matcher.group().replaceAll("[-\\s]", "");
			if (num.length() > result.length()) {
				result = num;
			}
		}
		return result;
	}

	/** Trims whitespace, including full-width and no-break spaces, at both ends. */
	public static String trim(String str) {
		if (str == null) {
			return null;
		}
		// Java's \s covers ASCII whitespace only, so the full-width and no-break spaces are listed
		// as well.
		return str.replaceAll("^[\\s\u3000\u00a0]+|[\\s\u3000\u00a0]+$", "");
	}

	/** HTML to plain text: scripts, styles and tags removed, common entities decoded. */
	public static String htmlFormatToString(String html) {
		if (isEmpty(html)) {
			return "";
		}
		// Scripts and styles are removed first, with their contents, so their code does not
		// survive as text. br becomes a line break before all other tags are dropped.
		String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
				.replaceAll("(?i)<br\\s*/?>", "\n")
				.replaceAll("<[^>]*>", "");
		// &amp; is decoded last, so &amp;lt; ends as the text &lt; rather than <.
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
		return text.trim();
	}

	/**
	 * 密码: only letters, digits and special characters (printable ASCII, no space), and neither
	 * all digits nor all letters. The length is checked by the callers.
	 */
	public static boolean checkPassword(String password) {
		if (password == null || !password.matches("[\\x21-\\x7e]+")) {
			return false;
		}
		// abc123 passes; 123456, abcdef and abc 12 fail.
		return !password.matches("\\d+") && !password.matches("[a-zA-Z]+");
	}

	/**
	 * MD5 of the UTF-8 bytes, as 32 lowercase hex digits. Used as FParamSign, the signature of the
	 * request body.
	 */
	public static String volleyMD5(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff makes the byte unsigned so it always prints as two hex digits, e.g. byte
				// -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these exceptions are not
			// expected and are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
