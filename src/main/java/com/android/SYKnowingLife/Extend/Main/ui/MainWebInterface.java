/*
 * Holds the web method name that AppMainActivity uses to request region data.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

public class MainWebInterface {
	/**系统数据*/
	public static final String METHOD_GET_SYS_REGION = "GetSysData";
}
