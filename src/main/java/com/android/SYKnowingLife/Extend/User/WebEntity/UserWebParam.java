/*
 * Lists, for each web call, the parameter names it sends, as String arrays in public static
 * fields. Three forms appear, a filled array, an empty array and null, and code reading these must
 * handle each one.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class UserWebParam {

	public static String[] paraPostSysUserReg = new String[] { "mobiCode", "password", "verifyCode" };// Post// 接口名---用户注册
	public static String[] paraSendVerifyCode = new String[] { "smsType", "mobileCode", "siteCode", "serialNo" };// Post// 发送验证码---发送验证码
	/**
	 * Holds the same names as paraSendVerifyCode without its last entry, serialNo.
	 */
	public static String[] paraVocieCode = new String[] { "smsType", "mobileCode", "siteCode" };// Post// 发送语音验证码---发送语音验证码
	public static String[] paraPostSysResetPassword = new String[] { "mobiCode", "password", "verifyCode" };// Post// 找回密码---找回密码
	public static String[] paraLogin = new String[] { "userName", "password" };// Post// 接口名---登录
	public static String[] paraPostSysModifyPassword = new String[] { "oldPass", "newPass" };// 接口名---修改个人密码
	public static String[] paraPostSysUserBind = new String[] { "mobiCode", "verifyCode" };// 用户基地绑定
	public static String[] paraPostSysUserOrgan = new String[] { "operate", "name" };// 接口名---入组/移除
	public static String[] paraPostSysUserInfo = new String[] { "type", "value" };// 接口名---修改用户信息
	public static String[] paraPostSysUserHead = new String[] { "data" };// Post// 接口名---修改用户头像
	/**
	 * A null array differs from the empty arrays below. Reading the length of null or looping over
	 * it throws NullPointerException, while an empty array has length 0 and runs no iterations.
	 */
	public static String[] paraPostSysUserLogout = null;// Post/接口名---退出登录
	public static String[] paraGetSysUserInfo = null;// 接口名---获取用户信息
	public static String[] paraGetSysVersion = new String[] { "sys", "sysVer", "appInVer", "mode", "siteCode" };// Post/接口名---获取版本更新
	public static String[] paraGetFeedbackList = new String[] { "page", "pageSize" };// Post/接口名---获取留言列表
	public static String[] paraPostHvFeedback = new String[] { "body" };// Post/接口名---留言
	public static String[] paraGetCoverPopularize = new String[] { "posName" };// Post/接口名----获取推广内容
	public static String[] paraPosetUpdateUserScor = new String[] { "type", "flag" };// Post/接口名---分享
	public static String[] paraGetSysTodayTask = null;// Get/接口名---获取用户任务目录
	public static String[] paraGetCheakBind = new String[] {};// Get/接口名---是否绑定
	public static String[] para_Get_HvRecommendBrandList = new String[] {};// Get/接口名---品牌推荐
	public static String[] paraGetHvHotSites = new String[] { "type", "page", "size" };// Post/接口名---系统推荐
	public static String[] paraGetHvRichImages = new String[] {};// Post/接口名----获取图文内容
	public static String[] paraGetHvSiteInfo = new String[] { "scode" };// Post/接口名----扫码
	public static String[] paraGetSysRegion = new String[] { "type", "lastGetTime" };// 同步接口地址
	public static String[] paraGetThanksList = null;// Post/接口名---感谢
	public static String[] paraPostSysPushUserReg = new String[] { "deviceType", "serialNo", "userToken", "deviceToken" };// Post/接口名---推送用户注册
	/**
	 * Holds the same names as MyOrdersWebParam.paraGetHvMyOrders minus its leading signature, so
	 * the two arrays with this name are not interchangeable.
	 */
	public static String[] paraGetHvMyOrders = new String[] { "keyword", "page", "pageSize" };// 个人中心
	/**
	 * Ten names, equal in order to PostSiteAuditTask's constructor parameters after the Context,
	 * from siteCode first to reviewOpinion last.
	 */
	public static String[] paraPostSiteJoinAudit = new String[] { "siteCode", "uid", "serialNo", "tryMonths", "rightCode", "groupId", "groupRightCode", "opType", "bindState",
			"reviewOpinion" };// 基地审核操作
	public static String[] paraGetSiteJoinAudit = null;// 基地申请信息获取
}
