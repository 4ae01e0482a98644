/*
 * Holds the names of remote web methods as string constants, in a general group and a group whose
 * values carry an Hv prefix. The class has no state and no behaviour. ContactWebParam holds
 * parameter-name arrays named after many of these methods. Java inlines these compile-time
 * constants into the classes that use them, so changing a string also means recompiling those
 * callers.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class ContactWebInterface {
    public static final String METHOD_GET_SITE_LIST = "GetSiteList";
    public static final String METHOD_GET_SITE_DATA = "GetSiteData";
    public static final String METHOD_GET_SYS_LOCALPHONEBELONG = "GetSysLocalPhoneBelong";
    public static final String METHOD_GET_SITEUSER_MEMBERCOLLECT = "GetSiteUserMemberCollect";
    public static final String METHOD_GET_SITE_MEMBERREL = "GetSiteMemberRel";
    public static final String METHOD_GET_SITE_MEMBERREMARK = "GetSiteMemberRemark";
    public static final String METHOD_GET_SITE_LISTLIKE = "GetSiteListLike";
    public static final String METHOD_GET_SITE_DIR = "GetSiteDir";
    public static final String METHOD_POST_SITE_MEMBERCORRECT = "PostSiteMemberCorrect";
    public static final String METHOD_POST_SITE_MEMBERREMARK = "PostSiteMemberRemark";
    public static final String METHOD_POST_SITE_MEMBERREL = "PostSiteMemberRel";
    public static final String METHOD_POST_SITE_MEMBERRELMEMO = "PostSiteMemberRelMemo";
    public static final String METHOD_POST_SITE_MEMBERCOLLECT = "PostSiteMemberCollect";
    public static final String METHOD_POST_SITE_SEARCH = "PostSiteSearch";
    public static final String METHOD_POST_SITE_REG = "PostSiteReg";
    public static final String METHOD_POST_SITE_IGNORE_RECOM = "PostSiteIgnoreRecom";
    public static final String METHOD_POST_SITE_OUT = "PostSiteOut";
    public static final String METHOD_POST_SITE_JOIN = "PostSiteJoin";
    // 以下是 Hv 相关接口
    public static final String METHOD_XFXC_POST_SITE_JOIN = "PostHvSiteJoin";
    public static final String METHOD_XFXC_GET_SITEUSER_MEMBERCOLLECT = "GetHvSiteUserMemberCollect";
    public static final String METHOD_XFXC_GET_SITE_DATA = "GetHvSiteData";
    public static final String METHOD_XFXC_GET_MEMBER_EXTEND = "GetHvMemberExtend";
    public static final String METHOD_XFXC_POST_SITE_OUT = "PostHvSiteOut";
    public static final String METHOD_XFXC_POST_DEFAULT_SITE = "PostHvSetDefaultSite";
    /**
     * This constant and METHOD_XFXC_POST_SITE_SEARCH both hold PostHvSiteSearch, so either name
     * yields the same method string.
     */
    public static final String METHOD_POST_HV_SITE_SEARCH = "PostHvSiteSearch";
    public static final String METHOD_XFXC_GET_SITE_LIST = "GetHvSiteList";// 获取站点列表

    public static final String METHOD_XFXC_POST_SITE_SEARCH = "PostHvSiteSearch";
}
