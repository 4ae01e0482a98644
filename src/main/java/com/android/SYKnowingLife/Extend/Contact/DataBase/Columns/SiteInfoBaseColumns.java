/*
 * Holds the column name strings that site records share, each equal to its field name and all
 * non-final. SiteInfoColumns and SiteInfoRecColumns extend this class, so both expose these names
 * as inherited statics. For example, SiteInfoColumns.FSCode resolves to the field declared here.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class SiteInfoBaseColumns extends BaseColumn {

	public static String FSCode = "FSCode";

	public static String FName = "FName";

	public static String FMemo = "FMemo";

	public static String FRegionName = "FRegionName";

	public static String FCreator = "FCreator";

	public static String FUID = "FUID";

	public static String FLinkPerson = "FLinkPerson";

	public static String FLinkPhone = "FLinkPhone";

	public static String FLinkEmail = "FLinkEmail";

	public static String FHeadURL = "FHeadURL";

	public static String FHeadBigURL = "FHeadBigURL";

	public static String FHasIntro = "FHasIntro";

	public static String FVerifyCode = "FVerifyCode";

	public static String FIsGroupSite = "FIsGroupSite";

	public static String FIsRealAudit = "FIsRealAudit";

	public static String FSiteType = "FSiteType";

	/**
	 * FJoinNeedField and FRecommCode complete the shared set that both subclasses inherit.
	 */
	public static String FJoinNeedField = "FJoinNeedField";
	
	public static String FRecommCode = "FRecommCode";
}
