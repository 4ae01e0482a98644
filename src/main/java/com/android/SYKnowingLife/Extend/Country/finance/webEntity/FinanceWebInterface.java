/*
 * Names the remote finance methods as string constants: listing finance items, reading one,
 * submitting an application, fetching images, and listing applications and reading one
 * application's detail.
 */
package com.android.SYKnowingLife.Extend.Country.finance.webEntity;

/**
 * 金融
 *
 */
public class FinanceWebInterface {
	public  final static String METHOD_Get_HvFinanceList = "GetHvFinanceList";
	public  final static String METHOD_Get_HvFinanceInfo = "GetHvFinanceInfo";
	public  final static String METHOD_Post_HvFinanceApply = "PostHvFinanceApply";//提交金融条目申请  方法名
	
	public  final static String METHOD_Get_HvFinanceImages = "GetHvFinanceImages";//获取图片列表 方法名
	//我的金融申请
	public final  static String METHOD_Get_HvFinanceApplyList = "GetHvFinanceApplyList";
	public final static String METHOD_Get_HvApplyDetail = "GetHvApplyDetail";//获取订单详情  方法名
	
}
