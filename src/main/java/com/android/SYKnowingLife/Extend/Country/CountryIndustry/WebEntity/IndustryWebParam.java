/*
 * Parameter-name arrays for the web methods, one array per method. getSpecialList lists its values
 * in the same order as paraGetHvSpecialList (rid, tid, type, keyword, page, pageSize), so
 * reordering a name here means reordering the matching value there.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity;

public class IndustryWebParam {
	public static String[] paraGetHvVillageSpecialList = { "pageSize" };

	public static String[] paraGetHvSpecialList = { "rid", "tid", "type",
			"keyword", "page", "pageSize" };

	public static String[] paraGetHvSpecialTypes = { "lastGetTime" };

	public static String[] paraGetHvSpecialDetail = { "id" };

	public static String[] paraGetHvBrandDetail = { "id" };

	public static String[] paraPostHvCollect = { "id", "op", "type" };

	public static String[] paraGetHvBrandList = { "id", "type", "lastGetTime",
			"pageSize" };

	public static String[] paraGetHvCommentList = { "id", "type", "pageIndex",
			"pageSize" };
}
