/*
 * Holds, for each remote method code, the ordered parameter names its request sends. The tag
 * request sends none, so its array is empty.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity;

public class RecommendWEbParam {

	/**
	 * MethodCode GetHvTourTags类型标签请求
	 */
	public static String[] paraGetRecommentTagsList = { };

	/**
	 * MethodCode GetHvTourList 推荐列表请求
	 */
	public static String[] paraGetRecommentList = { "type", "queryName", "tid", "posXY", "range", "page", "pageSize" };

	/**
	 * MethodCode GetHvRemarkList 评论列表请求
	 */
	public static String[] paraGetHvRemarkList = { "id", "pageSize", "lastGetTime" };

	/**
	 * MethodCode PostHvRemark 提交评论请求
	 */
	public static String[] paraPostHvRemark = { "id", "replyId", "remark", "isOwnerVisible" }; 
	
	
	
}
