package com.android.SYKnowingLife.Extend.Hotel.WebEntity;

/**
 * <p>
 * Title: KL City<br>
 * Description: webservice 接口参数<br>
 */

public class HotelWebParam {

	/**
	 * 确认订单
	 */
	public static String[] paraPostHvConfirmHotelOrder = new String[] { "id",
			"price", "remark", "type", "fixTime" };

	/**
	 * 获取酒店详情
	 */
	public static String[] paraGetHvExhibitionDetail = new String[] { "id",
			"lastGetTime", "pageSize" };

	/**
	 * 取消订单
	 */
	public static String[] paraPostHvCancelHotelOrder = new String[] { "id",
			"type" };

	/**
	 * 获取特产列表
	 */
	public static String[] paraGetHvExhibitionList = new String[] { "page",
			"pageSize" };

	/**
	 * 获取榜首、精品、热点一些参数
	 */
	public static String[] paraGetHvVillageExhibitionList = new String[] { "pageSize" };

	/**
	 * 获取我的酒店列表
	 */
	public static String[] paraGetHvMyHotelList = new String[] { "lastGetTime",
			"pageSize" };

	/**
	 * 获取搜索数据
	 */
	public static String[] paraSearchHvHotel = new String[] { "minPrice",
			"maxPrice", "rid", "tid", "type", "keyword", "page", "pageSize" };


	/**
	 * 获取酒店分类
	 */
	public static String[] paraGetHvHotelTypes = new String[] { "lastGetTime" };

	/**
	 * 获取我的订单
	 */
	public static String[] paraGetHvMyHotelOrders = new String[] { "keyword",
			"page", "pageSize" };

	/**
	 * 添加租户
	 */
	public static String[] paraPostAddHvTenant = new String[] { "tenant" };

	/**
	 * 删除租户
	 */
	public static String[] paraPostDelHvTenant = new String[] { "id" };

	/**
	 * 获取租户
	 */
	public static String[] paraGetHvTenantList = new String[] { "type" };

	/**
	 * 下订单
	 */
	public static String[] paraPostHvOrder = new String[] { "orderModel" };

	/**
	 * 获取酒店订单列表
	 */
	public static String[] paraGetHvHotelOrderList = new String[] { "type",
			"page", "pageSize" };

	/**
	 * 获取酒店订单详情
	 */
	public static String[] paraGetHvHotelOrderDetail = new String[] { "id" };

}
