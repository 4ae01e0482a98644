/*
 * Lists the parameter names of remote methods, with one String array per method, named after the
 * constants in ContactWebInterface. The arrays are public, static and not final. Any code can
 * therefore replace an array or overwrite one of its entries, and every later reader in the
 * process sees that change. Some arrays mirror others. The Hv search array is the general search
 * array without type, page and size. The check-bind array is empty, so that call names no
 * parameters.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class ContactWebParam {
	public static String[] paraGetSiteList = new String[]{"allSites","inSiteCode","lastGetTime"};
	public static String[] paraGetSiteData = new String[]{"siteCode","downType","oldRightCode","newRightCode","isMicroSite","dirs","lastGetTime","pageIndex","pageSize"};
	public static String[] paraGetSiteUserMemberCollect = new String[]{"siteCodes","lastGetTime"};
	
	public static String[] paraGetSiteMemberRel = new String[]{"siteCodes","firstCodes","lastGetTime","pageSize"};
	public static String[] paraPostSiteMemberRel = new String[]{"siteCode","mainSMID","slaveSMID","delSlaveSMID"};
	
	public static String[] paraGetSiteMemberRemark = new String[]{"mid", "lastRemarkTime", "pageSize"};
	
	public static String[] paraGetSiteListLike = new String[]{"type","pageIndex","pageSize"};
    /**
     * Holds the same names in the same order as paraGetSiteData, minus dirs.
     */
    public static String[] paraGetSiteDir = new String[]{"siteCode","downType","oldRightCode","newRightCode","isMicroSite","lastGetTime","pageIndex","pageSize"};
    
    public static String[] paraPostSiteMemberCorrect = new String[]{"siteCode","mid","fieldCode","oldValue","newValue"};
    
	public static String[] paraPostSiteMemberRemark = new String[]{"mid", "content","score","average"};
	
	public static String[] paraPostSiteMemberRelMemo = new String[]{"mainSMID", "slaveSMID","memo"};
	// 以下是搜索参数
	public static String[] paraPostSiteSearch = new String[]{"serialNo","bid","rid","address","key","codeFullMatch","type","page","size"};
	// 以下是注册站点参数
	public static String[] paraPostSiteReg = new String[]{"siteName","siteMemo","bid","rid","contact","mobiCode","headData"};
	// 以下是增加忽略推荐站点参数
	public static String[] paraPostSiteIgnoreRecom = new String[]{"siteCode"};
	// 以下是退出站点参数
	public static String[] paraPostSiteOut = new String[]{"serialNo","siteCode"};
	// 以下是收藏站点人脉数据参数
	public static String[] paraPostSiteMemberCollect = new String[]{"mid","mode"};

	/**
	 * The Hv join array below holds these six names in the same order, with mobileParam added at
	 * the front and op and type at the end.
	 */
	public static String[] paraPostSiteJoin = new String[]{"siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode"};
	
	// 以下是 Hv 加入站点接口参数
	public static String[] paraXFXCPostSiteJoin = new String[]{"mobileParam","siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode","op","type"};
	// 以下是 Hv 站点搜索参数
	public static String[] paraXFXCPostSiteSearch = new String[]{"serialNo","bid","rid","address","key","codeFullMatch"};
	// 以下是检查绑定参数
	public static String[] paraXFXCGetCheakBind = new String[]{};
	// 以下是 Hv 退出站点或删除站点
	public static String[] paraXFXCPostSiteOut = new String[]{"scode","type","opType"};//type=0是退出，1是删除
	// 以下是 Hv 设置默认站点参数
	public static String[] paraXFXCPostDefaultSite = new String[]{"scode"};
	// 以下是 Hv 获取个人信息参数
	public static String[] paraXFXCGetHvMemberExtend = new String[]{"smid"};
	
	
}
