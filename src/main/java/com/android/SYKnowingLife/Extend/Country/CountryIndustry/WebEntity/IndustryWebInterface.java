package com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity;

/**
 * 农业
 */
public class IndustryWebInterface {
	/**
	 * 获取村、特产列表
	 */
	public static final String METHOD_Get_HvVillageSpecial_List = "GetHvVillageSpecialList";

	/**
	 * 依据品牌或村，获取品牌列表
	 */
	public static final String METHOD_GET_HV_BRAND_LIST = "GetHvBrandList";

	/**
	 * get special type options
	 */
	public static final String METHOD_Get_HvSpecial_Types = "GetHvSpecialTypes";

	/**
	 * search specials
	 */
	public static final String METHOD_Get_HvSpecial_List = "GetHvSpecialList";

	/**
	 * get special detail
	 */
	public static final String METHOD_Get_HvSpecial_Detail = "GetHvSpecialDetail";

	/**
	 * get brand detail
	 */
	public static final String METHOD_GET_HV_BRAND_DETAIL = "GetHvBrandDetail";

	/**
	 * add collections
	 */
	public static final String METHOD_POST_HV_COLLECT = "PostHvCollect";

	/**
	 * get comment list
	 */
	public static final String METHOD_GET_HV_COMMENT_LIST = "GetHvCommentList";

}
