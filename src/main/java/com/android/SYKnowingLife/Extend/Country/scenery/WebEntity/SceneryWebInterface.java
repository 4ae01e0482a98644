/*
 * Names the remote scenery methods as string constants: tags (list, add, delete), publishing a
 * scenery post, the scenery and recommended-topic lists, the scenery list of one topic, scenery
 * detail, and the interaction call. The parameter names these methods take are listed in
 * SceneryWebParams.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.WebEntity;

public class SceneryWebInterface {
	public final static String METHOD_GET_HvSceneryTags = "GetHvSceneryTags";// 获取标签列表方法名
	public final static String METHOD_POST_HvAddSceneryTag = "PostHvAddSceneryTag";// 添加标签列表方法名
	public final static String METHOD_Post_HvDeleteSceneryTag = "PostHvDeleteSceneryTag";// 删除标签列表方法名
	public final static String METHOD_POST_HvAddScenery = "PostHvAddScenery";// 发布风景
	public final static String METHOD_Get_HvScenery_List = "GetHvSceneryList";// 获取风景列表
	public final static String METHOD_Get_HvRecommendedSpecial_List = "GetHvRecommendedSpecialList";// 获取推荐专题列表
	public final static String METHOD_Get_HvSpecialScenery_List = "GetHvSpecialSceneryList";// 获取专题下的风景列表
	public final static String METHOD_Get_HvSceneryInfo = "GetHvSceneryInfo";// 获取风景详情
	public final static String METHOD_Post_HvChangeState = "PostHvChangeState";// 互动
}
