/*
 * Column names for the dynamic notice table that NoticeSQLManager reads and writes. FCount holds a
 * read flag, 0 unread and 1 read, not a count, and FId is a separate column from the lowercase id
 * that NoticeSQLManager matches on.
 */
package com.android.SYKnowingLife.Extend.Dynamic.DataBase;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class DynamicColumn extends BaseColumn {

	/** 组织Id */
	public static final String Column_FOrgId = "FOrgId";

	/** 组织名称 */
	public static final String Column_FOrgName = "FOrgName";

	/** ID */
	public static final String Column_FId = "FId";

	/** 姓名 */
	public static final String Column_FUName = "FUName";

	/** 日期 */
	public static final String Column_FTime = "FTime";

	/** 标题 */
	public static final String Column_FTitle = "FTitle";

	/** 类型 */
	public static final String Column_FType = "FType";

	/** 是否已读 0未读 1已读 */
	public static final String Column_FCount = "FCount";
	
	/** 内容 */
	public static final String Column_FContent = "FContent";

	/** 头像 */
	public static final String Column_FHeadURL = "FHeadURL";
}
