/*
 * Names two order-related web methods, GetHvMyOrders and PostHvConfirmOrder, as string constants.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MyOrdersWebInterface {
	public static final String METHOD_Get_HvMyOrders = "GetHvMyOrders";//接口名
	public static final String METHOD_Post_HvConfirmOrder = "PostHvConfirmOrder";//接口名----我的团购领取
}
