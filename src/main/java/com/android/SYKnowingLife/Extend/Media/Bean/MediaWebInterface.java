/*
 * Names of the remote web methods the media module calls, one string constant per call. For many
 * of them, MediaWebParam holds an array with the matching parameter names, for example
 * paraGetNoticeList for METHOD_GET_NOTICE_LIST. GET_NOTICE_BODY and METHOD_GET_NOTICE_BODY hold
 * the same value "GetNoticeBody", so either one names that call.
 */
package com.android.SYKnowingLife.Extend.Media.Bean;

public class MediaWebInterface {

	public static final String METHOD_GET_MEDIA_LEFT_SITE_LIST = "GetNoticeLeftSiteList";

	public static final String METHOD_GET_MEDIA_SITE_LIST = "GetNoticeSiteList";

	public static final String METHOD_GET_NOTICE_LIST = "GetNoticeList";

	/**
	 * Its parameter list, paraGetNoticeListUp, is the GetNoticeList list with headTopIds added.
	 */
	public static final String METHOD_GET_NOTICE_LISTUP = "GetNoticeListUp";

	public static final String GET_SYS_SINGLE_USER_MESSAGE = "GetSysSingleUserMessage";

	public static final String GET_NOTICE_BODY = "GetNoticeBody";

	public static final String METHOD_GET_NOTICE_MYREMARK = "GetNoticeMyRemark";

	public static final String METHOD_GET_NOTICE_REMARK = "GetNoticeRemark";

	public static final String METHOD_GET_NOTICE_BODY = "GetNoticeBody";

	public static final String METHOD_POST_NOTICEBODY = "PostNoticeBody";

	public static final String METHOD_GET_NOTICE_COLLECT_ACTICLE = "GetNoticeCollectActicle";

	public static final String POST_NOTICE_SITEBOOK = "PostNoticeSiteBook";

	public static final String METHOD_GET_NOTICE_MYACTICLE = "GetNoticeMyActicle";

	public static final String METHOD_GET_NOTICEACTIVE_SIGNLIST = "GetNoticeActiveSignList";

	public static final String METHOD_GET_NOTICE_RECEIPT = "GetNoticeReceipt";

	public static final String METHOD_POST_NOTICE_COLLECT = "PostNoticeCollect";

	public static final String METHOD_POST_NOTICE_ACTIVECANCEL = "PostNoticeActiveCancel";

	public static final String METHOD_POST_NOTICE_ACTIVESIGN = "PostNoticeActiveSign";

	public static final String METHOD_POST_NOTICE_REMARK = "PostNoticeRemark";

	/**
	 * Sent with paraPostNoticeUpDown, which holds the notice id and a direction.
	 */
	public static final String METHOD_POST_NOTICE_UPDOWN = "PostNoticeUpDown";

	public static final String METHOD_POST_NOTICE_RECEIPT = "PostNoticeReceipt";

	public static final String METHOD_POST_NOTICE_INVEST = "PostNoticeInvest";

	public static final String METHOD_POST_NOTICE_VOTE = "PostNoticeVote";

}
