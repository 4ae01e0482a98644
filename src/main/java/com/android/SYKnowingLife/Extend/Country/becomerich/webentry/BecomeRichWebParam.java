/*
 * Parameter-name arrays, one for each remote method; the empty array is for a method that takes no
 * parameters.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.webentry;

public class BecomeRichWebParam {
	public static String[] paraGetHvRichImages = {};
	public static String[] paraGetHvRichQuickList = { "type", "tid", "page",
			"pageSize" };
	public static String[] paraGetHvRichQuickInfo = { "id", "lastGetTime" };
	public static String[] paraPostHvAttention = { "id", "type" };
	public static String[] paraGetHvMyCommentRichQuickList = { "page",
			"pageSize" };
}
