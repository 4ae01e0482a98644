/*
 * Holds the table names and the SQLite create statements for the local store of sites, user
 * sessions, media columns and media notices. The name constants are spliced into the create
 * statements, but the view and both index statements spell some table names literally. Every
 * statement uses IF NOT EXISTS, so running it against an existing database changes nothing, and a
 * column added here never reaches a table that already exists. The two index statements need their
 * tables to exist first.
 */
package com.android.SYKnowingLife.Base.DataBase;

/**
 * The table names are public, while the create statements are protected and can be read only from
 * this package and subclasses.
 */
public class DBConstant {

	/**
	 * This is the media notice table. The unique index NoticeIndex on FSCode, FSCID and FNID names
	 * tbMediaNotice literally, so a rename here must also be made there. An insert whose three key
	 * values match an existing row breaks that index and fails unless the insert asks for a
	 * conflict strategy.
	 */
	public static final String TB_MEDIA_NOTICE = "tbMediaNotice";
	/**
	 * Ad rows reuse the notice columns but drop FContentHasImage and FContentHasVideo, replace
	 * isTopLine with isHeadLine, and add FAdType and FOutUrl. None of the index statements here
	 * covers this table, so the same FNID can be stored more than once.
	 */
	public static final String TB_MEDIA_NOTICE_AD = "tbMediaNoticeAd";
	/**
	 * This names a view, not a table, and SITE_VIEW_CREATE writes TBSite literally. The view
	 * starts from Tbuser_Site and left-joins the session table on FUID and the site info table on
	 * FSCode. Each user-site row therefore appears at least once, with nulls where nothing
	 * matches. It appears more than once when several joined rows share that FUID or FSCode, since
	 * neither column is declared unique.
	 */
	public static final String TB_SITE_VIEW = "TBSite";
	/**
	 * Three tables reference this table's FScode, and SQLite matches that to FSCode because column
	 * names ignore case. SQLite enforces those references and their ON UPDATE CASCADE only when
	 * foreign key support is switched on for the connection.
	 */
	public static final String TB_SITE_BASE_INFO = "TBSiteBaseInfo";
	/**
	 * Nothing here references the media site info table, and it keeps its own FUID, FOrderType and
	 * mediaNoticeLastGetTime.
	 */
	public static final String TB_MEDIA_SITE_BASE_INFO = "TBMediaSiteBaseInfo";
	/**
	 * The session table holds FUID and the last-fetch times and counts. The view renames some of
	 * its columns, for example FSiteListLastGetTime becomes FLastGetTime, so code reading the view
	 * must use the aliases.
	 */
	public static final String TB_USER_VOIP = "Tbuser_VoIp";
	/**
	 * User-site rows carry rights codes, status, order and last-fetch times. FStatusCode and
	 * FOrderType default to 1, so an insert that omits them gets 1.
	 */
	public static final String TB_USER_SITE = "Tbuser_Site";
	/**
	 * Media relation rows keep a subset of the user-site columns, with the same two references and
	 * defaults.
	 */
	public static final String TB_USER_MEDIA_SITE = "Tbuser_Media_Site";
	/**
	 * MEDIASITE_COLUMN_INDEX names TBMediaSiteColumn literally and makes the pair FSCode and FSCID
	 * unique, so one site cannot hold two columns with the same FSCID.
	 */
	public static final String Tb_MediaSite_Column = "TBMediaSiteColumn";

	/**
	 * This lists only one table, the site info table.
	 */
	public enum DBTable {
		// 企事业单位
		SITE_BASE_INFO, 
	}
	
	/** 组织圈子基本信息表 */
	protected static final String SITE_BASE_INFO_CREATE = "create table IF NOT EXISTS "
			+ TB_SITE_BASE_INFO
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "FCreator varchar,"
			+ "FHasIntro integer default 0,"
			+ "FHeadBigURL varchar,"
			+ "FHeadURL varchar,"
			+ "FLinkEmail varchar,"
			+ "FLinkPerson varchar,"
			+ "FLinkPhone varchar,"
			+ "FIsGroupSite integer default 0,"
			+ "FIsRealAudit integer default 0,"
			+ "FMemo varchar,"
			+ "FName varchar,"
			+ "FRegionName varchar," 
			+ "FSCode varchar," 
			+ "FSiteType integer default 0,"
			+ "FIsOpenRemark integer default 0," 
			+ "FIsVoiceUse integer default 1,"
			+ "FJoinNeedField varchar,"
			+ "FVerifyCode integer," 
			+ "FRecommCode integer,"
			+ "FMemberRelLastGetTime varchar(20)," 
			+ "mediaArticleUpdateNum integer default 0,"
			+ "FMembCount integer default 0"
			+ ");";

	// 新建查看企事业单位视图
	protected static final String SITE_VIEW_CREATE = "CREATE VIEW IF NOT EXISTS TBSite AS SELECT user_Site.[FUID] AS FUID,user_Site.[FDataRightCode] AS FDataRightCode,"
			+ "user_Site.[FGroupRightCode] AS FGroupRightCode,user_Site.[FOldRightCode] AS FOldRightCode,user_Site.[FNewRightCode] AS FNewRightCode,"
			+ "user_Site.[FIsGroupUser] AS FIsGroupUser,user_Site.[FStickDate] AS FStickDate,user_Site.[FIsNeedRedown] AS FIsNeedRedown,"
			+ "user_Site.[type] AS type,user_Site.[FCount] AS FCount,user_Site.[FOrderType] AS FOrderType,user_Site.[FUpSCode] AS FUpSCode,"
			+ "user_Site.[FStatusCode] AS FStatusCode,user_Site.[FRecType] AS FRecType,user_Site.[FDirLastGetTime] AS FDirLastGetTime,"
			+ "user_Site.[FMemberLastGetTime] AS FMemberLastGetTime,user.[FSiteListLastGetTime] AS FLastGetTime,user.[FMediaLastGetTime] AS FMediaLastGetTime,"
			+ "user.[FMediaNewestTime] AS FMediaNewestTime,user.[FSiteDirLastGetTime] AS FSiteDirLastGetTime,"
			+ "user.[FSiteDirLastGetCount] AS FSiteDirLastGetCoun,user.[FSiteMemberLastGetTime] AS FSiteMemberLastGetTime,"
			+ "user.[FSiteMemberLastGetCount] AS FSiteMemberLastGetCount,user.[FSiteMemberRelLastGetTime] AS FSiteMemberRelLastGetTime,"
			+ "user.[FSiteMemberRelLastGetCount] AS FSiteMemberRelLastGetCount,user.[FSiteMemberCollectLastGetTime] AS FSiteMemberCollectLastGetTime,"
			+ "user.[FSiteMemberCollectLastGetCount] AS FSiteMemberCollectLastGetCount,user.[LastGetMediaSiteList] AS LastGetMediaSiteList,"
			+ "user.[LastGetMediaSiteCount] AS LastGetMediaSiteCount,user.[LastLoginDateTime] AS LastLoginDateTime,"
			+ "site.[FSCode] AS FSCode,site.[FCreator] AS FCreator,site.[FHasIntro] AS FHasIntro,site.[FHeadBigURL] AS FHeadBigURL,"
			+ "site.[FHeadURL] AS FHeadURL,site.[FLinkEmail] AS FLinkEmail,site.[FLinkPerson] AS FLinkPerson,site.[FLinkPhone] AS FLinkPhone,"
			+ "site.[FIsGroupSite] AS FIsGroupSite,site.[FIsRealAudit] AS FIsRealAudit,site.[FMemo] AS FMemo,site.[FName] AS FName,"
			+ "site.[FRegionName] AS FRegionName,site.[FSiteType] AS FSiteType,site.[FIsOpenRemark] AS FIsOpenRemark,site.[FIsVoiceUse] AS FIsVoiceUse,"
			+ "site.[FJoinNeedField] AS FJoinNeedField,site.[FRecommCode] AS FRecommCode,site.[FVerifyCode] AS FVerifyCode,"
			+ "site.[FMemberRelLastGetTime] AS FMemberRelLastGetTime,site.[mediaArticleUpdateNum] AS mediaArticleUpdateNum,site.[FMembCount] as FMembCount "
			+ "FROM  (SELECT * FROM "
			+ TB_USER_SITE
			+ ") AS user_Site LEFT JOIN (SELECT * FROM "
			+ TB_USER_VOIP
			+ ") AS user  ON user_Site.[FUID]=user.[FUID] LEFT JOIN (SELECT * FROM "
			+ TB_SITE_BASE_INFO
			+ ") AS site  ON user_Site.[FScode]=site.[FSCode];";

	/** 用户企事业单位表 */
	protected static final String USER_SITE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TB_USER_SITE
			+ "("
			+ "_id INTEGER PRIMARY KEY,"
			+ "FScode varchar REFERENCES "
			+ TB_SITE_BASE_INFO
			+ "(FScode)"
			+ " ON UPDATE CASCADE,"
			+ "FUpSCode varchar,"
			+ "FStickDate varchar,"
			+ "FUID integer REFERENCES "
			+ TB_USER_VOIP
			+ "(FUID)"
			+ " ON UPDATE CASCADE,"
			+ "FCount integer default 0,"
			+ "FDirLastGetTime varchar(20),"
			+ "FMemberLastGetTime varchar(20),"
			+ "FIsNeedRedown integer default 0,"
			+ "FDataRightCode integer default 0,"
			+ "FOldRightCode integer default 0,"
			+ "FNewRightCode integer default 0,"
			+ "FGroupRightCode integer default 0,"
			+ "FStatusCode integer default 1,"
			+ "FRecType integer  default 0,"
			+ "FOrderType integer default 1,"
			+ "FIsGroupUser integer default 0,"
			+ "type integer DEFAULT 0" + ");";

	/** 用户Session表 */
	protected static final String USER_VOIP_CREATE = "create table if not exists "
			+ TB_USER_VOIP
			+ "("
			+ "id integer primary key AUTOINCREMENT,"
			+ " mobilePhone varchar(15),"
			+ "voIpAccount varchar(50),"
			+ "FUID integer,"
			+ "FRID varchar(20),"
			+ "sex varchar(15),"
			+ "FUnTaskCount integer,"
			+ "FName varchar(50),"
			+ "FUserName varchar(20),"
			+ "FHeadURL varchar,"
			+ "FHeadBigURL varchar,"
			+ "IsUpdate BOOLEAN DEFAULT 0,"
			+ "LastLoginDateTime varchar(20),"
			+ "LastLogoutDateTime varchar(20),"
			+ "FSiteListLastGetTime varchar(20),"
			+ "FSiteDirLastGetTime varchar(20),"
			+ "FSiteDirLastGetCount integer,"
			+ "FSiteMemberLastGetTime varchar(20),"
			+ "FSiteMemberLastGetCount integer,"
			+ "FSiteMemberRelLastGetTime varchar(20),"
			+ "FSiteMemberRelLastGetCount integer,"
			+ "FSiteMemberCollectLastGetTime varchar(20),"
			+ "FSiteMemberCollectLastGetCount integer,"
			+ "FMediaLastGetTime varchar(20),"
			+ "LastGetMediaSiteList varchar(20),"
			+ "LastGetMediaSiteCount integer, "
			+ "FNickName  varchar(20),"
			+ "FMediaNewestTime varchar(20),"
			+ "IsLogin BOOLEAN DEFAULT 0," 
			+ "detaildata text," 
			+ "lockPassword varchar," 
			+ "IsUpdateAddressBook BOOLEAN DEFAULT 1" + ");";

	/** 用户媒体关系数据表 */
	protected static final String USER_MEDIA_SITE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TB_USER_MEDIA_SITE
			+ " ("
			+ "_id INTEGER PRIMARY KEY,"
			+ "FScode varchar REFERENCES "
			+ TB_SITE_BASE_INFO
			+ "(FScode)"
			+ " ON UPDATE CASCADE,"
			+ "FUpSCode varchar,"
			+ "FStickDate varchar,"
			+ "FUID integer REFERENCES "
			+ TB_USER_VOIP
			+ "(FUID)"
			+ " ON UPDATE CASCADE,"
			+ "FCount integer default 0,"
			+ "FDataRightCode integer default 0,"
			+ "FOrderType integer default 1,"
			+ "FIsGroupUser integer default 0,"
			+ "type integer DEFAULT 0" + ");";
	/** 媒体圈子基本信息表 */
	protected static final String MEDIA_SITE_BASE_INFO_CREATE = "create table IF NOT EXISTS "
			+ TB_MEDIA_SITE_BASE_INFO
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "FHeadURL varchar,"
			+ "FMemo varchar,"
			+ "FName varchar,"
			+ "FUID integer,"
			+ "FRegionName varchar,"
			+ "FSCode varchar,"
			+ "FOrderType integer default 1,"
			+ "FSiteType integer default 0,"
			+ "mediaNoticeLastGetTime varchar,"
			+ "mediaArticleUpdateNum integer default 0" + ");";

	/** 媒体栏目表 */
	protected static final String MEDIASITE_COLUMN_CREATE = "create table IF NOT EXISTS "
			+ Tb_MediaSite_Column
			+ "(_id INTEGER PRIMARY KEY,"
			+ "FSCode varchar REFERENCES "
			+ TB_SITE_BASE_INFO
			+ "(FScode)"
			+ " ON UPDATE CASCADE,"
			+ "FIsOpenMobi INTEGER,"
			+ "FName VARCHAR,"
			+ "FOrderNo INTEGER,"
			+ "FSCID VARCHAR," + "FType integer);";

	/**** 在CREATE本表之后 ,再***CREATE 本索引表 : 媒体栏目名称索引 ***/
	protected static final String MEDIASITE_COLUMN_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS FSCodeFSCID "
			+ "on TBMediaSiteColumn(FSCode,FSCID)";

	/** 媒体主内容表 */
	protected static final String MEDIA_NOTICE_Create = "CREATE TABLE IF NOT EXISTS "
			+ TB_MEDIA_NOTICE
			+ "( _id INTEGER PRIMARY KEY,"
			+ "FColType INTEGER,"
			+ "FNID varchar,"
			+ "FShowType INTEGER,"
			+ "FTitle varchar,"
			+ "FPartCount INTEGER,"
			+ "FPubTime varchar,"
			+ "FRemarkCount INTEGER,"
			+ "FTitleImgUrl varchar,"
			+ "FBodyType INTEGER,"
			+ "FContentHasImage INTEGER,"
			+ "FContentHasVideo INTEGER,"
			+ "FLastRemarkTime varchar,"
			+ "isTopLine INTEGER," + "FSCID varchar," + "FSCode varchar);";
	/**** 在CREATE本表之后 ,再***CREATE 本索引表 : 媒体主内容的NID为索引 ***/
	protected static final String MEDIA_NOTICE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS NoticeIndex "
			+ "on tbMediaNotice(FSCode,FSCID,FNID)";

	/** 媒体广告信息表 */
	protected static final String MEDIA_NOTICE_AD_Create = "CREATE TABLE IF NOT EXISTS "
			+ TB_MEDIA_NOTICE_AD
			+ "( _id INTEGER PRIMARY KEY,"
			+ "FColType INTEGER,"
			+ "FNID varchar,"
			+ "FShowType INTEGER,"
			+ "FTitle varchar,"
			+ "FPartCount INTEGER,"
			+ "FPubTime varchar,"
			+ "FRemarkCount INTEGER,"
			+ "FTitleImgUrl varchar,"
			+ "FAdType INTEGER,"
			+ "FBodyType INTEGER,"
			+ "FLastRemarkTime varchar,"
			+ "FOutUrl varchar,"
			+ "isHeadLine INTEGER," + "FSCID varchar," + "FSCode varchar);";

}
