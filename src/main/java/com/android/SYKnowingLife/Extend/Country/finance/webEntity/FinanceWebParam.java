package com.android.SYKnowingLife.Extend.Country.finance.webEntity;

/**
 * 金融接口参数
 *
 */
public class FinanceWebParam {
	
	/**
	 * GetHvApplyDetail参数
	 */
	public  static  String[] paraGetHvApplyDetail = new String[] {"id"};
	
	/**
	 * PostHvFinanceApply参数
	 */
	public  static  String[] paraPostHvFinanceApply = new String[] {"financialApplyItems"};
	
	/**
	 * GetHvFinanceList参数
	 */
	public  static  String[] paraGetHvFinanceList = new String[] {"ReRName","page","size"};
	
	/**
	 * paraGetCheakBind 参数
	 */
	public  static  String[] paraGetCheakBind = new String[] {};
	
	/**
	 * paraGetHvFinanceInfo 参数
	 */
	public  static  String[] paraGetHvFinanceInfo = new String[] {"id"};
	
	/**
	 * paraGetHvGetHvFinanceApplyList 参数
	 */
	public  static  String[] paraGetHvGetHvFinanceApplyList = new String[] {"page","pageSize"};
}
