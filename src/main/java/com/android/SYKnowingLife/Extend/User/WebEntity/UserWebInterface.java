/*
 * Gathers the web method names used by the user features as public string constants, each naming
 * one remote call. The identifier and the value do not always match in wording, for example
 * METHOD_INTERFACE_LOGIN holds PostSysUserLogin, so search by the value when tracing a request.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class UserWebInterface {
	public static final String METHOD_POST_SYS_USER_REG = "PostSysUserReg";// 接口名---注册
	public static final String METHOD_SEND_VERIFY_CODE = "PostSysSendVerifyCode";// 接口名---发送验证码
	public static final String METHOD_POST_SYS_RESET_PASSWORD = "PostSysResetPassord";// 接口名---找会密码
	public static final String METHOD_POST_SYS_MODIFY_PASSWORD = "PostSysModifyPassword";// 接口名---修改密码
	public static final String METHOD_POST_USER_BIND = "PostSysUserBind";// 接口名---用户基地绑定
	/**
	 * Its value matches the interface named in PostSiteAuditTask's class comment, and its
	 * parameter names are those in UserWebParam.paraPostSiteJoinAudit.
	 */
	public static final String METHOD_POST_SITE_JOIN_AUDIT = "PostHvSiteAudit";// 接口名---用户入组审核操作接口
	public static final String METHOD_INTERFACE_LOGIN = "PostSysUserLogin";// 接口名---登录
	public static final String METHOD_POST_SYS_USER_LOGOUT = "PostSysUserLogout";// 接口名---退出登录
	public static final String METHOD_SYS_USER_ORGAN = "PostSysUserOrgan";// 接口名---操作机构
	public static final String METHOD_POST_SYS_USER_INFO = "PostSysUserInfo";// 接口名---修改用户信息
	public static final String METHOD_POST_SYS_USER_HEAD = "PostSysUserHead";// 接口名---修改用户头像
	public static final String METHOD_GET_SYS_USER_INFO = "GetSysUserInfo";// 接口名---获取用户信息
	public static final String METHOD_GET_SYS_VERSION = "GetSysVersion";// 接口名---获取版本更新
	public static final String METHOD_Get_FeedbackList = "GetFeedbackList";// 接口名---获取留言列表
	public static final String METHOD_Post_HvFeedback = "PostFeedback";// 接口名---留言
	public static final String METHOD_GET_COVER_POPULARIZE = "GetCoverPopularize";// 接口名---获取推广内容
	public static final String METHOD_UPDATE_USER_SCORE = "PostSysUpdateUserScore";// 接口名---用户任务更新
	public static final String METHOD_GET_SYS_TODAY_TASK = "GetSysTodayTask";// 接口名---获取用户任务目录
	public static final String METHOD_Get_FeedbackListcount = "GetFeedbackCount";// 接口名---导航留言数
	public static final String METHOD_Get_HvCheckBind = "GetHvCheckBind";// 接口名---是否绑定扫码
	public static final String METHOD_Get_HvRecommendBrandList = "GetHvRecommendBrandList";// 接口名---品牌推荐
	public static final String METHOD_GetHvHotSites = "GetHvHotSites";// 接口名---系统推荐
	public static final String METHOD_GetHvCheckDefaultSite = "GetHvCheckDefaultSite";// 接口名---判断默认基地
	public static final String METHOD_GetHvSiteInfo = "GetHvSiteInfo";// 接口名---扫码页面
	public static final String METHOD_GET_SYS_REGION = "GetSysData";// 接口名---同步数据
	public static final String METHOD_GET_CLO_VOIP_INFO = "GetSysCloVoipInfo";// 接口名---云呼接口
	public static final String METHOD_GET_THANKS_LIST = "GetMcThanksList";// 接口名---感谢列表
	/**
	 * Holds the same string as MyOrdersWebInterface.METHOD_Get_HvMyOrders. The two are separate
	 * constants, so changing one leaves the other as it was.
	 */
	public static final String METHOD_GET_Hv_MyOrders = "GetHvMyOrders";// 接口名---我的抽奖
	/**
	 * Its value matches the interface named in GetHvSiteJoinAuditTask's class comment, and
	 * UserWebParam.paraGetSiteJoinAudit, the parameter list with the matching name, is null.
	 */
	public static final String METHOD_GET_Hv_SITE_JOIN_AUDIT = "GetHvSiteJoinAudit";// 接口名---基地审核信息获取
	public static final String METHOD_SYS_VOICE_CODE = "GetSysVoiceCode";// 接口名---获取语音验证码
	public static final String METHOD_POST_SYS_PUSH_USER_REG = "PostSysPushUserReg";// 接口名---认证
}
