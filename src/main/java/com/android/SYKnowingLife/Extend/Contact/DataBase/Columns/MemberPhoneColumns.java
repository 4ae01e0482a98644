/*
 * Holds the column name strings for phone entries, each equal to its field name, and all of them
 * are non-final static fields. FSMID, FJob, FName, FFirstPY and FCName repeat names found in
 * MemberColumns, while FMemberName and FHeadImgUrl appear only here.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class MemberPhoneColumns  extends BaseColumn  {
	 public static String FSMID = "FSMID";
	 public static String FFieldCode = "FFieldCode";
	 public static String FPhoneCode = "FPhoneCode";
	 public static String FRegionName = "FRegionName";
	 public static String FBindUID = "FBindUID";
	 public static String FLastUpdateTime = "FLastUpdateTime";
	 public static String FCreateTime = "FCreateTime";
	 public static String FJob = "FJob";
	 public static String FName = "FName";
	 public static String FFirstPY = "FFirstPY";
	 public static String FMemberName = "FMemberName";
	 public static String FCName = "FCName";
	 public static String FHeadImgUrl ="FHeadImgUrl";
}
