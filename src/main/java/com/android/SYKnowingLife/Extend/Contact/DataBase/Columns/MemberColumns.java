/*
 * Holds the column name strings for the contact database's member records. Each public static
 * constant holds a string equal to its own field name, so code that builds queries or reads rows
 * can name a column through its field. Some constants are final and the others are plain static
 * fields. The class extends BaseColumn, so any members BaseColumn declares come along with these
 * names.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class MemberColumns extends BaseColumn {

	public static String FName = "FName";

	public static String FSex = "FSex";

	public static final String FCardID = "FCardID";

	public static final String FIsHouseHolders = "FIsHouseHolders";

	public static final String FRelation = "FRelation";

	public static final String FRelationStr = "FRelationStr";

	public static String FJob = "FJob";

	public static String FBlookType = "FBlookType";

	public static String FOrderNo = "FOrderNo";

	public static String FIsRemark = "FIsRemark";

	/**
	 * The same string is used as FSMID in MemberPhoneColumns.
	 */
	public static String FSMID = "FSMID";

	public static String FNID = "FNID";

	public static String FJobLetter = "FJobLetter";

	public static String FNameLetter = "FNameLetter";

	public static String FFavorite = "FFavorite";

	public static String FAddress = "FAddress";

	public static String FHeadURL = "FHeadURL";

	public static String FHeadBackURL = "FHeadBackURL";

	public static String FMemo = "FMemo";

	public static String FSCode = "FSCode";

	public static String FIsDeleted = "FIsDeleted";

	public static String FIsCollect = "FIsCollect";

	public static String FPosXY = "FPosXY";

	/**
	 * MemberPhoneColumns declares FFirstPY with this same value.
	 */
	public static final String FFirstPY = "FFirstPY";

	public static String FMicroUrl = "FMicroUrl";

	public static String FSName = "FSName";

	public static String FCName = "FCName";

	/**
	 * FIsOpenRemark has this same value in SiteDirColumns and SiteInfoColumns.
	 */
	public static String FIsOpenRemark = "FIsOpenRemark";

	public static String FAverCons = "FAverCons";

	public static String FAverScore = "FAverScore";
	
	public static String FQQ = "FQQ";
	
	public static String FCarNumber = "FCarNumber";
	
	public static String FMSN = "FMSN";
	
	public static String FEmail = "FEmail";
	
	public static String FIsShowUrl = "FIsShowUrl";
	
	public static String FIsShowIntro = "FIsShowIntro";
	
	public static String FHeadBigURL = "FHeadBigURL";
	
	public static String FPhoneRightCode = "FPhoneRightCode";
	
	public static String FRightCode = "FRightCode";
	
	/**
	 * FSDID has the same value as the constant in SiteDirColumns.
	 */
	public static String FSDID = "FSDID";
	
	public static final String FSKill = "FSKill";
	
	public static final String FLiveType = "FLiveType";
}
