/*
 * Parses the server's time strings against a fixed list of patterns and reformats them for
 * display. It also checks expiry and refresh intervals against the clock and formats call-log
 * times and durations in Chinese, all with Locale.CHINA and the default time zone.
 */
package com.android.SYKnowingLife.Core.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 日期时间处理 */
public class DateUtil {

	/**
	 * Forms the server's times come in, tried in this order. A 'T' between date and time is read
	 * as a space; anything after the seconds (fractions) is ignored.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

	/** A server time string to a Date; ParseException when it is in none of the known forms. */
	public static Date stringToDate(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		String text = str.trim().replace('T', ' ');
		// Longer patterns come first: parse reads from the start and ignores trailing text, so
		// trying yyyy-MM-dd first would accept a full time and drop the hours. Non-lenient parsing
		// rejects out-of-range fields such as month 13.
		for (String pattern : PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				format.setLenient(false);
				return format.parse(text);
			} catch (ParseException e) {
			}
		}
		throw new ParseException(str, 0);
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}

	/** A server time string rewritten in the given pattern, e.g. "yyyy-MM-dd HH:mm". */
	public static String formatDateString(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(stringToDate(str));
	}

	/** A server time string as "yyyy-MM-dd HH:mm"; a string that cannot be read is returned as is. */
	public static String getFormatTimeForDate(String str) {
		try {
			return formatDateString(str, "yyyy-MM-dd HH:mm");
		} catch (ParseException e) {
			return str;
		}
	}

	/** 当前时间 in the given pattern. */
	public static String getNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** 当前时间 as "yyyy-MM-dd HH:mm:ss". */
	public static String currentDateTimeToString() {
		return getNow("yyyy-MM-dd HH:mm:ss");
	}

	/** Two digits: 5 gives "05", 12 gives "12". */
	public static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + c;
	}

	/**
	 * True when the date is already past (过期). A date without a time counts until the end of
	 * that day; a string that cannot be read counts as not past.
	 */
	public static boolean compareTimeForDate(String str) {
		try {
			Date date = stringToDate(str);
			// A string of at most 10 characters, as yyyy-MM-dd, has no time, so its midnight is
			// moved a day on; the date counts as past only from the next midnight.
			if (str.trim().length() <= 10) {
				date = new Date(date.getTime() + 24L * 60 * 60 * 1000);
			}
			return date.before(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	/** True when more than the given minutes have passed since last. */
	public static boolean isNeedRefresh(Calendar last, int minutes) {
		// The long literal keeps the product from overflowing int for large minute counts.
		return System.currentTimeMillis() - last.getTimeInMillis() > minutes * 60L * 1000;
	}

	/**
	 * 通话时间 (milliseconds) for the call log: "HH:mm" today, "昨天 HH:mm" yesterday, otherwise
	 * "yyyy-MM-dd HH:mm".
	 */
	public static String getTimeForDate(long time) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long start = today.getTimeInMillis();
		Date date = new Date(time);
		// start is today's midnight, and the 24 hours before it are yesterday; later times, future
		// ones included, show only the time.
		if (time >= start) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		} else if (time >= start - 24L * 60 * 60 * 1000) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * 通话时长: with no seconds the given text (e.g. "通话0秒" or "未接来电"), otherwise e.g.
	 * "通话1小时2分3秒", "通话2分5秒", "通话45秒".
	 */
	public static String getLastTime(String zeroText, int seconds) {
		if (seconds <= 0) {
			return zeroText;
		}
		StringBuilder sb = new StringBuilder("通话");
		if (seconds >= 3600) {
			sb.append(seconds / 3600).append("小时");
		}
		if (seconds >= 60) {
			// Minutes are taken modulo an hour: 3725 seconds gives 通话1小时2分5秒 and 3605 gives
			// 通话1小时0分5秒.
			sb.append(seconds % 3600 / 60).append("分");
		}
		sb.append(seconds % 60).append("秒");
		return sb.toString();
	}
}
