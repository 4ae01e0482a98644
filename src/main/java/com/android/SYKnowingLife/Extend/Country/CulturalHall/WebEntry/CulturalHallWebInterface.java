/*
 * Names the server methods for the cultural-hall features as string constants. Each one is passed
 * as the method argument of KLApplication.doRequest, together with a parameter-name array from
 * CulturalHalWebParam and a matching values array. The manager adapter, for example, sends
 * METHOD_Post_HvChangeState with paraparaPostHvChangeState. The constant names do not always
 * follow the strings they hold: METHOD_Post_HvFeedback sends PostFeedback, and
 * METHOD_POST_SITE_OUT sends PostHvUnBind. Check the value, not the name, when matching a call to
 * the server.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * 文化礼堂的接口
 * 
 */
public class CulturalHallWebInterface {
	/**
	 * 判断绑定
	 */
	public static final String METHOD_Get_HvCheckBind="GetHvCheckBind";
	/**
	 * 获取活动列表
	 */
	public static final String METHOD_Get_HvActive_List = "GetHvActiveList";
	/**
	 * 获取文化活动模块开启状态
	 */
	public static final String METHOD_Get_HvModule_List = "GetHvModuleList";
	
	/**
	 * 获取文化活动评论列表
	 */
	public static final String METHOD_Get_HvRemark_List = "GetHvRemarkList";
	
	/**
	 * 发表评论
	 */
	public static final String METHOD_Post_HvRemark = "PostHvRemark";
	
	/**
	 * 获取我关注的活动列表
	 */
	public static final String METHOD_Get_MyActive_List = "GetHvMyActiveList";
	
	/**
	 * 获取活动详情
	 */
	public static final String METHOD_Get_HvActiveInfo = "GetHvActiveInfo";
	
	/**
	 * 获取活动地点列表
	 */
	public static final String METHOD_Get_HvActiveAddress_List = "GetHvActiveAddressList";
	/**
	 * 重新加入/暂停加入站点
	 */
	public static final String  METHOD_POST_SITE_OUT="PostHvUnBind";
	
	/**
	 * 提交意见反馈
	 */
	public static final String METHOD_Post_HvFeedback = "PostFeedback";
	/**
	 * 意见反馈记数
	 */
	public static final String METHOD_Get_FeedbackListcount = "GetFeedbackCount";
	/**
	 * 获取意见反馈列表
	 */
	public static final String METHOD_Get_FeedbackList = "GetFeedbackList";
	/**
	 * 获取财务管理列表
	 */
	public static final String METHOD_Get_HvFinanceList = "GetHvFinanceList";
	/**
	 * 获取财务管理详情
	 */
	public static final String METHOD_Get_HvFinanceInfo = "GetHvFinanceInfo";
	
	/**
	 * 获取财务管理图片
	 */
	public static final String METHOD_Get_HvFinanceImages = "GetHvFinanceImages";
	
	/**
	 * 获取标签列表
	 */
	public static final String METHOD_GET_HvSceneryTags = "GetHvSceneryTags";
	
	/**
	 * 设置默认活动地址
	 */
	public static final String METHOD_Post_HvSetDefaultAddress = "PostHvSetDefaultAddress";
	
	/**
	 * 删除活动地址
	 */
	public static final String METHOD_Post_HvDeleteAddress = "PostHvDeleteActiveAddress";

	/**
	 * 添加活动地址
	 */
	public static final String METHOD_Post_HvAddAddress = "PostHvAddActiveAddress";

	/**
	 * 发表活动
	 */
	public static final String METHOD_Post_HvAddActiveTask = "PostHvAddActive";
	
	/**
	 * 检测当前用户是否为管理员
	 */
	public static final String METHOD_Get_HvCheckRole = "GetHvCheckRole";

	/**
	 * 获取活动管理列表
	 */
	public static final String METHOD_Get_HvActiveManageList = "GetHvActiveManageList";

	/**
	 * 删除活动图片
	 */
	public static final String METHOD_Post_HvDeleteActiveImg = "PostHvDeleteActiveImg";

	
	/**
	 * 编辑活动
	 */
	public static final String METHOD_Post_HvModifyActive = "PostHvModifyActive";
	
	/**
	 * 添加活动图片
	 */
	public static final String METHOD_Post_HvAddActiveImg = "PostHvAddActiveImg";
	/**
	 * 发布/暂停/删除 活动
	 */
	public static final String METHOD_Post_HvChangeState = "PostHvChangeState";

	/**
	 * 获取食在农家或住在农家快捷房列表
	 */
	public static final String METHOD_Get_HvRichQuick_List = "GetHvRichQuickList";
	
	/**
	 * 获取我评论的快捷房列表
	 */
	public static final String METHOD_Get_HvMyCommentRichQuick_List = "GetHvMyCommentRichQuickList";
	
	/**
	 * 文化礼堂的点赞
	 */
	public static final String METHOD_POST_ATTENTION = "PostHvAttention";
	
	/**
	 * 获取快捷房信息
	 */
	public static final String METHOD_Get_HvRichQuickInfo = "GetHvRichQuickInfo";
	
	
	/**
	 * 获取图片列表(录入美食信息时需要查询)
	 */
	public static final String METHOD_Get_HvRichImages = "GetHvRichImages";
	
	/**
	 * Its value shares a prefix with METHOD_Get_Recomment_List, which sends GetHvTourList, even
	 * though the two field names differ.
	 */
	public static final String METHOD_GET_Recomment_HelpInfo = "GetHvTourListInfo";
	
	/**
	 * 农忙互助列表
	 */
	public static final String METHOD_GET_BusySeasonHelp_LIST = "GetHvBusyMutualList";
	
	/**
	 * 农忙互助信息
	 */
	public static final String METHOD_GET_BusySeason_HelpInfo = "GetHvBusyMutualInfo";
	
	/**
	 * 农忙互助
	 */
	public static final String METHOD_PostCcAddBusySeasonHelp = "PostHvAddBusyMutual";
	/**
	 * 删除景区标签
	 */
	public static final String METHOD_Post_HvDeleteSceneryTag = "PostHvDeleteSceneryTag";
	
	/**
	 * Has no description of its own. The value is the method name sent, GetHvSiteList.
	 */
	public static final String METHOD_GET_SITE_LIST = "GetHvSiteList";
	/**
	 * 获取景区列表
	 */
	public static final String METHOD_Get_HvScenery_List = "GetHvSceneryList";
	
	/**
	 * 获取推荐景区列表
	 */
	public static final String METHOD_Get_HvRecommendedSpecial_List = "GetHvRecommendedSpecialList";
	
	/**
	 * 获取特色景区
	 */
	public static final String METHOD_Get_HvSpecialScenery_List = "GetHvSpecialSceneryList";
	/**
	 * 发表景区
	 */
	public static final String METHOD_POST_HvAddScenery = "PostHvAddScenery";
	
	/**
	 * 获取推荐列表
	 */
	public static final String METHOD_Get_Recomment_List = "GetHvTourList";
	
	/**
	 * 获取导游标签列表
	 */
	public static final String METHOD_Get_Recomment_Tag = "GetHvTourTags";
	/**
	 * 站点搜索
	 */
	public static final String METHOD_POST_SITE_SEARCH = "PostHvSiteSearch";
	
	/**
	 * Has no description of its own. CulturalHalWebParam.paraPostSiteJoin lists nine names for the
	 * join-site request.
	 */
	public static final String METHOD_POST_SITE_JOIN = "PostHvSiteJoin";
	/**
	 * 获取景区详情
	 */
	public static final String METHOD_Get_HvSceneryInfo = "GetHvSceneryInfo";
	/**
	 * 申请加入站点信息
	 */
	public static final String METHOD_GET_Hv_SITE_JOIN_AUDIT = "GetHvSiteJoinAudit";
	/**
	 * 站点成员农村校正
	 */
	public static final String METHOD_POST_HV_SITE_MEMBERCORRECT = "PostHvSiteMemberCorrect";
	/**
	 * 添加景区标签
	 */
	public static final String METHOD_POST_HvAddSceneryTag = "PostHvAddSceneryTag";
	/**
	 * Holds the same string as METHOD_Get_HvCheckBind, so both constants name one server method.
	 * Editing one does not change the other.
	 */
	public static final String METHOD_GET_CHEAK_TASK="GetHvCheckBind";

}
