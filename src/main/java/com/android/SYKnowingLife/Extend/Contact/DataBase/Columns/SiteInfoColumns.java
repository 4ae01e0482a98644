/*
 * Extends the shared site column names with more strings such as FDirLastGetTime,
 * FMemberLastGetTime and the right-code names, so one class carries both sets. BaseColumn needs no
 * import here because it is reached through the base class in the same package.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

public class SiteInfoColumns extends SiteInfoBaseColumns {

	public static final String FAppVerCode = "FAppVerCode";

	public static String FIsOpenRemark = "FIsOpenRemark";

	public static String FIsVoiceUse = "FIsVoiceUse";

	public static String FUpSCode = "FUpSCode";

	public static String FDirLastGetTime = "FDirLastGetTime";

	public static String FMemberLastGetTime = "FMemberLastGetTime";

	public static String FMemberRelationLastGetTime = "FMemberRelationLastGetTime";

	public static String FMembCount = "FMembCount";

	public static String FLastUpdateTime = "FLastUpdateTime";

	public static String FDataRightCode = "FDataRightCode";

	public static String FOldDataRightCode = "FOldDataRightCode";

	public static String FGroupRightCode = "FGroupRightCode";

	public static String FOldGroupRightCode = "FOldGroupRightCode";

	public static String FIsGroupUser = "FIsGroupUser";

	/**
	 * type is the one name here in lower case and without the F prefix; it is used exactly as
	 * given.
	 */
	public static String type = "type";

	// 置顶时间
	public static String FStickDate = "FStickDate";

	public static String FStatusCode = "FStatusCode";

	// 通讯录数据是否需要重新下载
	public static final String FIsNeedRedown = "FIsNeedRedown";

	// 记录用户是否通讯录绑定
	public static final String FIsUserBind = "FIsUserBind";

	// 记录用户绑定状态
	public static final String FUserBindState = "FUserBindState";
}
