/*
 * Lists the parameter names for two order-related requests, and each list begins with signature.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MyOrdersWebParam {
	public static String[] paraGetHvMyOrders = new String[] { "signature", "keyword","page","pageSize"};//我的订单
	public static String[] paraGetHvSpecialTypes = new String[] { "signature", "id" };
}
