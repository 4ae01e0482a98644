/*
 * Holds fixed settings as constants: two columns, 30 pictures per load, a 10000 total, message
 * code 1 and a delay of 200.
 */
package com.android.SYKnowingLife.Extend.Country.PLA.view;

public class Constants {
	public static final int COLUMN_COUNT = 2;// 列数
	public static final int PICTURE_COUNT_PER_LOAD = 30;
	public static final int PICTURE_TOTAL_COUNT = 10000;
	public static final int HANDLER_WHAT = 1;
	public static final int MESSAGE_DELAY = 200;
}
