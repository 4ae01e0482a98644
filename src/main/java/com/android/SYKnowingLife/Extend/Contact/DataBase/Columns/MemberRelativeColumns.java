/*
 * Holds ten column name strings, each equal to its field name. FMainSMID and FSlaveSMID are
 * separate columns, and FName, FSCode, FMemo, FOrderNo and FIsDeleted repeat names used in
 * MemberColumns.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class MemberRelativeColumns extends BaseColumn {

	public static String FPRID = "FPRID";

	public static String FUID = "FUID";

	public static String FIsDeleted = "FIsDeleted";

	public static String FMainSMID = "FMainSMID";

	public static String FSlaveSMID = "FSlaveSMID";

	public static String FName = "FName";

	public static String FSCode = "FSCode";

	public static String FSlaveHeadURL = "FSlaveHeadURL";

	public static String FMemo = "FMemo";

	public static String FOrderNo = "FOrderNo";

}
