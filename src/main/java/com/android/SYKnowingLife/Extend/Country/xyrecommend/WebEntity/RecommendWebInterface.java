/*
 * Names of the remote method codes the recommendation feature calls for tags, the list, list info,
 * the comment list and comment submission.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity;

public class RecommendWebInterface {

	public static final String METHOD_Get_Recomment_Tag = "GetHvTourTags"; //获取类型标签

	public static final String METHOD_Get_Recomment_List = "GetHvTourList";	//获取推荐列表
	public static final String METHOD_GET_Recomment_HelpInfo = "GetHvTourListInfo";	//获取推荐列表信息
	public static final String METHOD_Get_HvRemark_List = "GetHvRemarkList";	//获取评论列表
	public static final String METHOD_Post_HvRemark = "PostHvRemark";	//提交评论
}
