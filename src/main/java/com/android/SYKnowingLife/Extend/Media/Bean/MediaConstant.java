/*
 * Shared keys and codes for the media module: key strings for last-fetch times, the last remark
 * time and the selected site and column; numeric codes for site types and notice types; message
 * codes; and the default notice page size of 20. Several int codes share a value, for example
 * INIT_MEDIA_NOTICE_VIEW, MOVE_TO_SELECT_TITLE and DIAPLAY_MEDIA_NOTICE_LIST are all 1, so a
 * receiver can only tell them apart by context.
 */
package com.android.SYKnowingLife.Extend.Media.Bean;

public class MediaConstant {

	public final static String mediaInfoLastGetTime = "mediaInfoLastGetTime";

	/**
	 * The stored key string is "mediaNoticeLastGetTime", not the constant's name, so lookups must
	 * go through this constant.
	 */
	public final static String mediaNoticeLastUpdateTime = "mediaNoticeLastGetTime";

	public final static String mediaSiteLastUpdateTime = "mediaSiteLastUpdateTime";

	public static int microSiteType = 1;

	public static int localSiteType = 2;

	public static int joinedSiteType = 3;

	public static int interestSiteType = 5;

	/**
	 * Local is 2, recommend 4 and interest 5, the same values as LOCALSITETYPE, RECOMMENDSITETYPE
	 * and INTERESTSITETYPE in SiteConstant.
	 */
	public static int recommendSiteType = 4;

	public static int mediaNoticeOrderType = 1;

	public static int mediaNoticePagesize = 20;

	public static String columnIdAll = "00000000-0000-0000-0000-000000000000";

	public static String selectedMediaSite = "selectedMediaSite";

	public static String selectedMediaSiteColumn = "selectedMediaSiteColumn";

	public static final int MediaNoticeTypeNotice = 1;

	public static final int MediaNoticeTypeNews = 2;

	public static final int MediaNoticeTypeVote = 3;

	public static final int MediaNoticeTypeSurvey = 4;

	public static final int MediaNoticeTypeActivity = 5;

	public static final int MediaNoticeTypeShopping = 6;

	public static final int INIT_DATA_AND_VIEW = 0;

	public static final int INIT_MEDIA_NOTICE_VIEW = 1;

	public static final int SET_MEDIA_NOTICE_VIEWPAGER = 2;

	public static final int SET_MEDIA_NOTICE_VIEW = 3;

	public static final int MEDIA_NOTICE_UPDATE_FAILED_ALERT = 4;

	public static final int MEDIA_NOTICE_FRAGMENT_VIEW_SHOW = 2;
	
	public static final int MAIN_FRAGMENT_VIEW_PAGER_LOAD = 17;

	// 移动到头条消息的选项卡
	public static final int MOVE_TO_SELECT_TITLE = 1;

	public static final int DIAPLAY_MEDIA_NOTICE_LIST = 1;

	public static String LAST_REFRESH_TIME = "Last_Time_";
	
	public final static String lastRemarkTime = "lastRemarkTime";
}
