/*
 * Keeps the argument names for each shopping web call as static string arrays, one array per
 * request, listed in the order that request sends its values; the listing call, for example, sends
 * type, page and pageSize, and both brand-list calls page by lastGetTime and pageSize.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity;

public class BuyCommodityWebParam {

	/**
	 *  添加地址参数模型
	 */
	public  static String[] paraPostHvAddAddress={"address"};

	/**
	 *  结算参数模型
	 */
	public static String[] paraPostHvOrder={"orderModel"};
	
	/**
	 * 获取品牌好货和促销精选列表
	 */
	public static String[] paraGetHvBrandsOrderList={"type","page","pageSize"};
	/**
	 * 获取有促销精选的品牌列表
	 */
	public static String[] paraGetHvMySpecialList={"lastGetTime","pageSize"};
	/**
	 * 获取有品牌好货的品牌列表
	 */
	public static String[] paraGetHvMyBrandList={"lastGetTime","pageSize"};
	/**
	 * 获取订单详情
	 */
	public static String[] paraGetHvOrderDetail={"id"};
	
	/**
	 * 删除地址
	 */
	public static String[] paraPostHvDeleteAddress= {"id"};
	/**
	 * 支付
	 */
	public static String[] paraPostHvPayment={"model"};
	/**
	 * 地址列表
	 */
	public static String[] paraGetHvAddressList={"type"};
	/**
	 * 品牌好货和促销精选评论
	 */
	public static String[] paraPostHvComment= {"remarkData"};
	
}
