/*
 * Builds and applies the SQLite schema for the contact feature: seven tables, one trigger on the
 * site table and five indexes, each held as a DDL string. createTables runs the statements in
 * three batches: all tables first, then the trigger, then the indexes. The trigger and indexes
 * name those tables, so they can only be created after them. Every statement in the three arrays
 * uses IF NOT EXISTS, so createTables can run again on an existing database without error.
 * alertTables is separate: it adds the FRelationStr column to the member detail table in place.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase;

import android.database.sqlite.SQLiteDatabase;

import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberNameOrderColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberRelativeColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoBaseColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoRecColumns;

public class ContactDBUtil {

	// 圈子表 klContactSite
	public static String TABLE_CONTACT_SITE = "klContactSite";
	/**
	 * The table names are public and not final, but they are copied into the DDL strings below
	 * when the class initializes, so assigning a new name later does not change what createTables
	 * creates.
	 */
	public static String TABLE_CONTACT_SITE_REC = "klContactSiteRec";
	public static String TABLE_CONTACT_SITE_DIR = "klContactSiteDir";
	public static String TABLE_CONTACT_MEMBER_DETAIL = "klContactMemberDetail";
	public static String TABLE_CONTACT_MEMBER_PHONE = "klContactMemberPhone";
	public static String TABLE_CONTACT_MEMBER_RELATION = "klContactMemberRelation";
	public static String TABLE_CONTACT_MEMBER_NAME_ORDER = "klContactMemberNameOrder";
	public static String TABLE_CONTACT_MEMBER_PARAM = "klContactMemberParam";

	/**
	 * Allows each FSCode only once under the same FUpSCode, so the same site code can appear under
	 * different parent codes. SQLite treats NULLs in a unique index as distinct, so rows with a
	 * null FUpSCode never conflict with one another.
	 */
	private static final String INDEX_CONTACT_SITE = "CREATE UNIQUE INDEX IF NOT EXISTS SITEINDEX on " + TABLE_CONTACT_SITE + "("
			+ "FSCode,FUpSCode)";

	/**
	 * Main site table. FOldDataRightCode and FOldGroupRightCode are filled by the update trigger
	 * below. The last few columns use literal names instead of column constants, so renaming a
	 * constant will not reach them.
	 */
	private static final String TABLE_CONTACT_SITE_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_SITE + " (" 
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + SiteInfoBaseColumns.FSCode + " VARCHAR NOT NULL,"
			+ SiteInfoBaseColumns.FName + " VARCHAR NOT NULL," + SiteInfoBaseColumns.FMemo + " VARCHAR,"
			+ SiteInfoBaseColumns.FRegionName + " VARCHAR," + SiteInfoBaseColumns.FCreator + " VARCHAR,"
			+ SiteInfoBaseColumns.FUID + " VARCHAR," + SiteInfoBaseColumns.FLinkPerson + " VARCHAR,"
			+ SiteInfoBaseColumns.FLinkPhone + " VARCHAR," + SiteInfoBaseColumns.FLinkEmail + " VARCHAR,"
			+ SiteInfoBaseColumns.FHeadURL + " VARCHAR," + SiteInfoBaseColumns.FHeadBigURL + " VARCHAR,"
			+ SiteInfoBaseColumns.FHasIntro + " TEXT," + SiteInfoBaseColumns.FVerifyCode + " INTEGER,"
			+ SiteInfoBaseColumns.FIsGroupSite + " INTEGER," + SiteInfoBaseColumns.FIsRealAudit + " INTEGER,"
			+ SiteInfoBaseColumns.FSiteType + " INTEGER DEFAULT 0," + SiteInfoBaseColumns.FJoinNeedField + " VARCHAR,"
			+ SiteInfoBaseColumns.FRecommCode + " INTEGER," + SiteInfoColumns.FIsOpenRemark + " INTEGER DEFAULT 0,"
			+ SiteInfoColumns.FIsVoiceUse + " INTEGER DEFAULT 1," + SiteInfoColumns.FUpSCode + " VARCHAR,"
			+ SiteInfoColumns.FDirLastGetTime + " VARCHAR," + SiteInfoColumns.FMemberLastGetTime + " VARCHAR,"
			+ SiteInfoColumns.FMemberRelationLastGetTime + " VARCHAR," + SiteInfoColumns.FMembCount + " INTEGER DEFAULT 0,"
			+ SiteInfoColumns.FLastUpdateTime + " VARCHAR," + SiteInfoColumns.FDataRightCode + " INTEGER DEFAULT 0,"
			+ SiteInfoColumns.FOldDataRightCode + " INTEGER DEFAULT 0,"	+ SiteInfoColumns.FGroupRightCode + " INTEGER DEFAULT 0,"
			+ SiteInfoColumns.FOldGroupRightCode + " INTEGER DEFAULT 0," + SiteInfoColumns.FIsGroupUser + " INTEGER DEFAULT 0,"
			+ SiteInfoColumns.type + " INTEGER DEFAULT 0," + SiteInfoColumns.FStickDate + " VARCHAR,"
			+ "FIsNeedRedown INTEGER DEFAULT 0," + "FAppVerCode INTEGER," + "FIsUserBind INTEGER,"+ "FUserBindState INTEGER,"
			+ SiteInfoColumns.FStatusCode + " INTEGER DEFAULT 1 );";

	/**
	 * Has the same base site columns as the site table plus FRecType and FIsIgnore, which defaults
	 * to 1. No index is created for it, so duplicate FSCode rows are accepted.
	 */
	private static String TABLE_CONTACT_SITE_REC_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_SITE_REC + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + SiteInfoBaseColumns.FSCode + " VARCHAR NOT NULL,"
			+ SiteInfoBaseColumns.FName + " VARCHAR NOT NULL," + SiteInfoBaseColumns.FMemo + " VARCHAR,"
			+ SiteInfoBaseColumns.FRegionName + " VARCHAR," + SiteInfoBaseColumns.FCreator + " VARCHAR,"
			+ SiteInfoBaseColumns.FUID + " VARCHAR," + SiteInfoBaseColumns.FLinkPerson + " VARCHAR,"
			+ SiteInfoBaseColumns.FLinkPhone + " VARCHAR," + SiteInfoBaseColumns.FLinkEmail + " VARCHAR,"
			+ SiteInfoBaseColumns.FHeadURL + " VARCHAR," + SiteInfoBaseColumns.FHeadBigURL + " VARCHAR,"
			+ SiteInfoBaseColumns.FHasIntro + " TEXT," + SiteInfoBaseColumns.FVerifyCode + " INTEGER,"
			+ SiteInfoBaseColumns.FIsGroupSite + " INTEGER," + SiteInfoBaseColumns.FIsRealAudit + " INTEGER,"
			+ SiteInfoBaseColumns.FSiteType + " INTEGER DEFAULT 0," + SiteInfoBaseColumns.FJoinNeedField + " VARCHAR,"
			+ SiteInfoBaseColumns.FRecommCode + " INTEGER,"	+ SiteInfoRecColumns.FRecType + " INTEGER DEFAULT 0,"
			+ SiteInfoRecColumns.FIsIgnore + " INTEGER DEFAULT 1);";

	/**
	 * Every column name here is a literal string. FSDID is made unique by the index that follows,
	 * not by this statement.
	 */
	private static String TABLE_CONTACT_SITE_DIR_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_SITE_DIR + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, FIsLeaf INTEGER DEFAULT 0,"
			+ "FIsOpenRemark INTEGER DEFAULT 0," + "FName VARCHAR NOT NULL," + "FOrderNo INTEGER,"
			+ "FRightCode INTEGER," + "FSCode VARCHAR NOT NULL," + "FSDID VARCHAR," + "FUpSDID VARCHAR,"
			+ "FIsDeleted INTEGER," + "UserId VARCHAR);";

	/**
	 * Uniqueness is on FSDID alone, across all UserId values, so inserting a FSDID that already
	 * exists fails even for another user.
	 */
	private static final String INDEX_CONTACT_SITE_DIR_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_FSDID ON "
			+ TABLE_CONTACT_SITE_DIR + " (FSDID)";

	/**
	 * FRelationStr is already part of this definition. A table created from it already has the
	 * column that alertTables adds.
	 */
	private static String TABLE_CONTACT_MEMBER_DETAIL_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_MEMBER_DETAIL + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + MemberColumns.FName + " VARCHAR ,"
			+ MemberColumns.FAddress + " VARCHAR," + MemberColumns.FAverCons + " INTEGER,"
			+ MemberColumns.FAverScore + " INTEGER," + MemberColumns.FBlookType + " VARCHAR,"
			+ MemberColumns.FCarNumber + " VARCHAR," + MemberColumns.FCName + " VARCHAR,"
			+ MemberColumns.FEmail + " VARCHAR," + MemberColumns.FFavorite + " VARCHAR,"
			+ MemberColumns.FHeadBackURL + " VARCHAR," + MemberColumns.FHeadBigURL + " VARCHAR,"
			+ MemberColumns.FHeadURL + " VARCHAR," + MemberColumns.FIsCollect + " INTEGER,"
			+ MemberColumns.FIsDeleted + " INTEGER," + MemberColumns.FIsOpenRemark + " INTEGER,"
			+ MemberColumns.FIsRemark + " INTEGER," + MemberColumns.FIsShowIntro + " INTEGER,"
			+ MemberColumns.FIsShowUrl + " INTEGER," + MemberColumns.FJob + " VARCHAR,"
			+ MemberColumns.FJobLetter + " VARCHAR," + MemberColumns.FMemo + " VARCHAR,"
			+ MemberColumns.FMicroUrl + " VARCHAR," + MemberColumns.FMSN + " VARCHAR,"
			+ MemberColumns.FNID + " INTEGER," + MemberColumns.FOrderNo + " INTEGER,"
			+ MemberColumns.FPhoneRightCode + " INTEGER," + MemberColumns.FPosXY + " VARCHAR,"
			+ MemberColumns.FQQ + " VARCHAR," + MemberColumns.FRightCode + " INTEGER,"
			+ MemberColumns.FSCode + " VARCHAR," + MemberColumns.FSDID + " VARCHAR,"
			+ MemberColumns.FSex + " VARCHAR," + MemberColumns.FSMID + " VARCHAR,"
			+ MemberColumns.FSName + " VARCHAR,"+ "FFirstPY VARCHAR,"
			+ "FCardID VARCHAR," + "FIsHouseHolders INTEGER," + "FLiveType INTEGER," 
			+ "FRelation INTEGER," + "FRelationStr TEXT,"
			+ "FSKill VARCHAR );";

	/**
	 * Gives each member, keyed by FSMID, at most one detail row, which makes insert-or-replace
	 * style writes keyed on FSMID possible.
	 */
	private static final String INDEX_CONTACT_MEMBER_DETAIL_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_FSMID ON "
			+ TABLE_CONTACT_MEMBER_DETAIL + " (" + MemberColumns.FSMID + ")";
	
	private static final String TABLE_CONTACT_MEMBER_PHONE_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_MEMBER_PHONE + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + MemberPhoneColumns.FSMID + " VARCHAR,"
			+ MemberPhoneColumns.FBindUID + " INTEGER," + MemberPhoneColumns.FCreateTime + " VARCHAR,"
			+ MemberPhoneColumns.FFieldCode + " INTEGER," + MemberPhoneColumns.FLastUpdateTime + " VARCHAR,"
			+ MemberPhoneColumns.FPhoneCode + " VARCHAR," + MemberPhoneColumns.FRegionName + " VARCHAR,"
			+ MemberPhoneColumns.FJob + " VARCHAR," + MemberPhoneColumns.FFirstPY + " VARCHAR,"
			+ MemberPhoneColumns.FName + " VARCHAR," + MemberPhoneColumns.FCName + " VARCHAR,"
			+ MemberPhoneColumns.FHeadImgUrl + " VARCHAR," + MemberPhoneColumns.FMemberName + " VARCHAR );";
	
	/**
	 * Not unique. It only speeds up lookups and sorts on FFirstPY, and several phones may share a
	 * value.
	 */
	private static final String INDEX_CONTACT_MEMBER_PHONE_PY = "CREATE INDEX IF NOT EXISTS INDEX_FFIRSTPY ON " + TABLE_CONTACT_MEMBER_PHONE + " ("
			+ MemberPhoneColumns.FFirstPY + ")";

	/**
	 * A phone row is identified by member, field code and bound user together. For example, (A, 1,
	 * 10) and (A, 1, 11) can both exist, but a second (A, 1, 10) is rejected.
	 */
	private static final String INDEX_CONTACT_MEMBER_PHONE_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_PHONE ON " + TABLE_CONTACT_MEMBER_PHONE + " ("
			+ MemberPhoneColumns.FSMID + "," + MemberPhoneColumns.FFieldCode + "," + MemberPhoneColumns.FBindUID + ")";
	
	/**
	 * Relation rows link FMainSMID to FSlaveSMID. No index is created, so nothing blocks duplicate
	 * relations.
	 */
	private static String TABLE_CONTACT_MEMBER_RELATION_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_MEMBER_RELATION + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + MemberRelativeColumns.FPRID + " VARCHAR,"
			+ MemberRelativeColumns.FUID + " VARCHAR," + MemberRelativeColumns.FIsDeleted + " INTEGER,"
			+ MemberRelativeColumns.FMainSMID + " VARCHAR," + MemberRelativeColumns.FSlaveSMID + " VARCHAR,"
			+ MemberRelativeColumns.FName + " VARCHAR," + MemberRelativeColumns.FSCode + " VARCHAR,"
			+ MemberRelativeColumns.FSlaveHeadURL + " VARCHAR," + MemberRelativeColumns.FMemo + " VARCHAR,"
			+ MemberRelativeColumns.FOrderNo + " INTEGER );";

	private static final String TABLE_CONTACT_MEMBER_NAME_ORDER_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_MEMBER_NAME_ORDER + " (" 
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + MemberNameOrderColumns.FSCode + " VARCHAR,"
			+ MemberNameOrderColumns.FByIndex + " INTEGER," + MemberNameOrderColumns.FByName + " VARCHAR,"
			+ MemberNameOrderColumns.FFieldCode + " INTEGER," + MemberNameOrderColumns.FIsSearch + " INTEGER,"
			+ MemberNameOrderColumns.FIsShowList + " INTEGER," + MemberNameOrderColumns.FIsShowWin + " INTEGER);";
	
	/**
	 * createTables runs the entries in array order. Adding a table here makes it part of the
	 * schema, but an index or trigger for it also has to go into the matching array.
	 */
	public static String[] tablesSQL = new String[] { 
		TABLE_CONTACT_SITE_CREATOR, 
		TABLE_CONTACT_SITE_REC_CREATOR,
		TABLE_CONTACT_SITE_DIR_CREATOR, 
		TABLE_CONTACT_MEMBER_DETAIL_CREATOR,
		TABLE_CONTACT_MEMBER_PHONE_CREATOR,
		TABLE_CONTACT_MEMBER_RELATION_CREATOR,
		TABLE_CONTACT_MEMBER_NAME_ORDER_CREATOR };
	
	/**
	 * Before each row update, copies the row's current FDataRightCode and FGroupRightCode into the
	 * Old columns of the row with the same FSCode and FUpSCode. The outer update then writes the
	 * new values. For example, changing FDataRightCode from 3 to 5 leaves FOldDataRightCode at 3
	 * and FDataRightCode at 5. The trigger's own UPDATE does not fire it again, because SQLite has
	 * recursive triggers off by default.
	 */
	private static final String TRIGGER_CONTACT_SITE_BEFORE_UPDATE = "CREATE TRIGGER IF NOT EXISTS [updateContactSiteBefore] "
			+ "BEFORE UPDATE ON [klContactSite] FOR EACH ROW BEGIN Update klContactSite set FOldDataRightCode = OLD."
			+ "FDataRightCode , FOldGroupRightCode = OLD.FGroupRightCode"
			+ " WHERE FSCode = OLD.FSCode AND FUpSCode = OLD.FUpSCode; END;";

	/**
	 * Run after all tables exist, because the trigger body reads and writes klContactSite.
	 */
	public static String[] triggerSQL = new String[] { 
		TRIGGER_CONTACT_SITE_BEFORE_UPDATE };
	
	/**
	 * Created last. Building a unique index fails if existing rows already hold duplicate keys, so
	 * these are safest on empty or freshly created tables.
	 */
	public static String[] indexSQL = new String[] { 
		INDEX_CONTACT_SITE, 
		INDEX_CONTACT_SITE_DIR_UNIQUE,
		INDEX_CONTACT_MEMBER_PHONE_PY,
		INDEX_CONTACT_MEMBER_PHONE_UNIQUE,
		INDEX_CONTACT_MEMBER_DETAIL_UNIQUE };
	
	/**
	 * Runs each statement with execSQL. The first one that fails throws SQLException and the
	 * remaining statements are skipped. The calls are not wrapped in a transaction here, so
	 * whether a partial schema is rolled back depends on the caller.
	 */
	public static void createTables(SQLiteDatabase db) {
		
		// Tables come first because the trigger and index statements reference them.
		for (String table : tablesSQL) {
			db.execSQL(table);
		}
		
		for (String trigger : triggerSQL) {
			db.execSQL(trigger);
		}
		
		for (String index : indexSQL) {
			db.execSQL(index);
		}
	}
	
	/**
	 * Adds FRelationStr without any existence check. SQLite rejects adding a column that already
	 * exists, so this may only run on a member detail table created without FRelationStr. A table
	 * built by the current creator already has it.
	 */
	public static void alertTables(SQLiteDatabase db){
		String addColumns = "ALTER TABLE " + TABLE_CONTACT_MEMBER_DETAIL + " ADD FRelationStr TEXT";
		db.execSQL(addColumns);
	}
}
