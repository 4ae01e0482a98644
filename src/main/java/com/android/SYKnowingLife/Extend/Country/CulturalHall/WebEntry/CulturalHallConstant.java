/*
 * Holds three string constants, two of which name user-bind checks.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class CulturalHallConstant {

	/**
	 * 判断用户绑定
	 */
	public static final String GET_Check_User_Bind = "getCheckUserBind";
	/** 校验用户是否绑定
	 */
	public static final String Check_User_isBind = "checkUserisBind";
	
	public static final String number = "";
		
}
