/*
 * Holds five column name strings, each equal to its field name; FSCode is the same string that the
 * other column classes use.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class MemberCustomColumns extends BaseColumn {

	public static String FSCode = "FSCode";

	public static String FType1ByName = "FType1ByName";

	public static String FType2ByName = "FType2ByName";

	public static String FDeptByName = "FDeptByName";

	public static String FMembByName = "FMembByName";

}
