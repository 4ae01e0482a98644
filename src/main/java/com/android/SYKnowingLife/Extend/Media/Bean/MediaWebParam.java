/*
 * Parameter-name lists for the web methods named in MediaWebInterface, one array per call. The
 * arrays are public, static and not final, so all callers share the same instances, and a write to
 * any element or field changes the names for every later request.
 */
package com.android.SYKnowingLife.Extend.Media.Bean;

public class MediaWebParam {

	public static String[] paraGetMediaSiteCoulmn = { "siteCodes",
			"microCode", "lastGetTime", "serialNo" };

	public static String[] paraGetMediaLefSiteList = { "address" };

	public static String[] paraGetNoticeList = { "siteCode", "cid",
			"orderType", "pageSize", "lastGetTime" };
	
	/**
	 * Same names as paraGetNoticeList with headTopIds inserted after orderType, so pageSize moves
	 * from index 3 to 4 and lastGetTime from 4 to 5.
	 */
	public static String[] paraGetNoticeListUp = { "siteCode", "cid",
		"orderType" , "headTopIds" ,"pageSize","lastGetTime"};

	public static String[] paraGetNoticeBody = { "snid" };

	/**
	 * Holds the same two names as paraGetNoticeCollectActicle, pageSize then lastRemarkTime.
	 */
	public static String[] paraGetNoticeMyRemark = { "pageSize",
			"lastRemarkTime" };

	/**
	 * Same shape as paraPostNoticeInvest: a notice id followed by the chosen items.
	 */
	public static String[] paraPostNoticeVote = { "nid", "items" };

	public static String[] paraGetNoticeReceipt = { "nid", "pageSize",
			"lastBackTime" };

	public static String[] paraPostNoticeInvest = { "nid", "items" };

	public static String[] paraPostNoticeReceipt = { "nid" };

	public static String[] paraPostNoticeUpDown = { "nid", "direction" };

	public static String[] paraPostNoticeCollect = { "nid", "mode" };

	/**
	 * Shares name, mobiCode and items with the fields of MciMediaActiveSignItem.
	 */
	public static String[] paraPostNoticeActiveSign = { "nid", "name",
			"mobiCode", "items" };

	public static String[] paraPostNoticeActiveCancel = { "nid" };

	public static String[] paraGetNoticeCollectActicle = { "pageSize",
			"lastRemarkTime" };

	public static String[] paraGetNoticeRemark = { "nid", "pubUid",
			"pageSize", "lastRemarkTime" };

	public static String[] paraPostNoticeRemark = { "nid", "replyNrid",
			"replyUid", "remark", "isOwnerVisible" };

	public static String[] paraPostNoticeBody = { "siteCode", "columnId",
			"data" };

	public static String[] paraGetNoticeMyActicle = { "pageSize",
			"lastCreateTime" };

	public static String[] paraGetNoticeActiveSignList = { "nid",
			"pageSize", "lastSignTime" };

}
