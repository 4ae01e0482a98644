/*
 * Lists, as static string arrays, the parameter names for each cultural-hall server call. A caller
 * passes one of these arrays to KLApplication.doRequest along with a method name from
 * CulturalHallWebInterface and an Object[] of values in the same order. The manager adapter, for
 * example, pairs paraparaPostHvChangeState with the values {id, type}. An empty array means the
 * call takes no named values. Adding, removing or reordering names means every caller's values
 * array must change to match.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * Holds only static arrays; nothing here is built or computed at run time.
 */
public class CulturalHalWebParam {
	/**
	 * 获取文化活动模块开启状态
	 */
	public static String[] paraGetHvModuleList = {"enabled","lastGetTime"};
	/**
	 *获取活动列表
	 */
	public static String[] paraGetHvActiveList = {"type","scode","rid","queryName","page","pageSize"};

	/**
	 * 获取文化活动评论列表
	 */
	public static String[] paraGetHvRemarkList = {"id","pageSize","lastGetTime"};
	/**
	 * 发表评论
	 */
	public static String[] paraPostHvRemark = {"id","replyId","remark","isOwnerVisible"};
	/**
	 * 获取我关注的活动列表
	 */
	public static String[] paraGetMyActiveList = {"page","pageSize"};
	/**
	 * 获取活动详情
	 */
	public static String[] paraGetActiveDetails = {"id","lastGetTime"};
	/**
	 * 获取活动地点列表
	 */
	public static String[] paraGetHvActiveAddressList = {"type","scode"};
	/**
	 * 设置默认活动地址
	 */
	public static String[] paraPostHvSetDefaultAddress = {"scode","id"};
	/**
	 * 删除活动地址
	 */
	public static String[] paraPostHvDeleteAddress = {"id"};
	/**
	 * 添加活动地址
	 */
	public static String[] paraPostHvAddAddress = {"address","scode"};
	/**
	 * 获取活动标签列表
	 */
	public static String[] paraGetHvSceneryTags = {"type","page","pageSize"};
	/**
	 * 发表活动
	 */
	public static String[] paraPostHvAddActive = {"body","imgData"};
	/**
	 * 修改活动
	 */
	public static String[] paraPostHvModifyActive = {"id","body","imgData","deleteId"};
	/**
	 * 获取当前用户是否为管理员
	 */
	public static String[] paraGetHvCheckRole = {"scode","moduleType"};
	/**
	 *获取活动管理列表
	 */
	public static String[] paraGetHvActiveManageList = {"type","scode","queryName","page","pageSize"};
	/**
	 * 删除活动图片
	 */
	public static String[] paraPostHvDeleteActiveImg = {"id","imgId"};
	
	/**
	 * 添加活动图片
	 */
	public static String[] paraparaPostHvAddActiveImg = {"id","imgData"};
	/**
	 * 发布/暂停/删除活动
	 */
	public static String[] paraparaPostHvChangeState = {"id","type"};
	
	/**
	 * 获取食在农家/住在农家列表
	 */
	public static String[] paraGetHvRichQuickList = {"type","tid","page","pageSize"};
	/**
	 * 获取我评论的快捷房列表
	 */
	public static String[] paraGetHvMyCommentRichQuickList = {"page","pageSize"};
	/**
	 * 文化点赞
	 */
	public static String[] paraPostHvAttention = {"id","type"};
	/**
	 * 获取图片列表(录入美食信息时需要查询)
	 */
	public static String[] paraGetHvRichImages = {};
	/**
	 * 获取推荐列表
	 */
	public static String[] paraGetRecommentList = {"type","queryName","tid","posXY","range","page","pageSize"};
	/**
	 * 获取导游标签列表
	 */
	public static String[] paraGetRecommentTagsList = {};
	/**
	 * 获取农忙互助信息
	 */
	public static String[] paraGetBusyHelpInfo = {"id","lastGetTime"};
	/**
	 * 获取互助列表
	 */
	public static String[] GetCcBusySeasonHelpList = {"type","scode","page","pageSize"};
	/**
	 * 发布互助信息
	 */
	public static String[] PostCcAddBusyHelp = {"body","imgData"};
	/**
	 * 删除互助
	 */
	public static String[] PostDeleteBusySeasonHelp = {"id"};
	/**
	 * Six names, so a values array built for it needs six entries in this order, starting with
	 * serialNo and ending with codeFullMatch.
	 */
	public static String[] paraPostSiteSearch = {"serialNo","bid","rid","address","key","codeFullMatch"};
	/**
	 * 申请加入站点
	 */
	public static String[] paraPostSiteJoin = {"mobileParam","siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode","op","type"};
	/**
	 * Four names in this order: mobileParam, oldJoinSiteCodes, inSiteCode, lastGetTime. The values
	 * passed with it must follow the same order.
	 */
	public static String[] paraGetSiteList = {"mobileParam","oldJoinSiteCodes","inSiteCode","lastGetTime"};
	/**
	 * 获取快速信息
	 */
	public static String[] paraGetHvRichQuickInfo = {"id","lastGetTime"};
	/**
	 * 获取景区列表
	 */
	public static String[] paraGetHvSceneryList = {"type","queryName","page","pageSize"};
	/**
	 * 获取特色景区列表
	 */
	public static String[] paraGetHvSpecialSceneryList = {"id","page","pageSize"};
	/**
	 * 获取推荐景区列表
	 */
	public static String[] paraGetHvRecommendedSpecialList = {};
	/**
	 * 发表景区
	 */
	public static String[] paraPostHvAddScenery = {"body","imgData"};
	/**
	 * 添加景区标签
	 */
	public static String[] paraPostHvAddSceneryTag = {"name"};
	/**
	 * 判断是否加入站点或绑定农村
	 */
	public static String[] paraGetCheakBind = {};
	/**
	 * 申请退出/重新加入站点
	 */
	public static String[] paraPostSiteOut = {"scode","type", "opType"};
	/**
	 * 意见反馈
	 */
	public static String[] paraPostHvFeedback = {"body"};
	/**
	 * 获取意见反馈列表
	 */
	public static String[] paraGetFeedbackList = {"page", "pageSize"};
	/**
	 * 获取财务管理列表
	 */
	public static String[] paraGetHvFinanceList = {"ReRName","page","size"};
	/**
	 * 获取财务管理详情
	 */
	public static String[] paraGetHvFinanceInfo = {"id"};
}
