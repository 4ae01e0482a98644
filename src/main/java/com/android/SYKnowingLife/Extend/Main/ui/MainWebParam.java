/*
 * Parameter names for the region request, matched by position with its arguments.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

public class MainWebParam {
	/**系统数据*/
	public static String[] paraGetSysRegion = new String[] { "type", "lastGetTime" };
}
