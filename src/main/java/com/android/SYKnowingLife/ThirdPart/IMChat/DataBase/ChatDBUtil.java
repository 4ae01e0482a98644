/*
 * Issues the CREATE statements for the chat's message, session, group, member, notice and image
 * tables and their two insert triggers. Every statement uses IF NOT EXISTS, so running them again
 * leaves existing tables and data alone. The triggers keep the session table current: any insert
 * into the message or notice table creates the matching session row if needed and writes the last
 * text, time and unread count into it.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat.DataBase;

import android.database.sqlite.SQLiteDatabase;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;

/**
 * Builds the chat tables and triggers (called from AbstractSQLManager.createTables). It extends
 * AbstractSQLManager only to share its session and message table names; it is never created.
 */
public class ChatDBUtil extends AbstractSQLManager {

	/** 群组表 */
	private static String TABLES_IM_GROUPS = "klImGroups";
	/** 群组成员表 */
	private static String TABLES_IM_GROUP_MEMBERS = "klImGroupMembers";
	/** 群组系统通知表 */
	private static String TABLES_IM_SYSTEM_NOTICE = "klImSystemNotice";
	/** 图片消息信息表 */
	private static String TABLES_IM_IMG_INFO = "klImImgInfo";

	/** 系统通知在会话表中的会话ID */
	private static final String SESSION_ID_SYSTEM_NOTICE = "@system";

	private ChatDBUtil() {
	}

	/** 聊天信息表: boxType 1 收到, 2 发出; sendStatus 见 IMessageSqlManager */
	public static void createTableForIMessage(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_MESSAGE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT NOT NULL, text TEXT, boxType INTEGER,"
				+ " sendStatus INTEGER, isRead INTEGER DEFAULT 0, createDate INTEGER)");
	}

	/** 会话表: 每个联系人一行, 记最后一条消息和未读数 */
	public static void createTableForISession(SQLiteDatabase db) {
		// sessionId is UNIQUE so that the triggers' INSERT OR IGNORE adds at most one row per
		// contact and leaves an existing row, with its contact fields, untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_SESSION
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT UNIQUE NOT NULL, contactName TEXT,"
				+ " contactUserName TEXT, contactPhone TEXT, headImageUrl TEXT, text TEXT, dateTime INTEGER,"
				+ " unreadCount INTEGER DEFAULT 0)");
	}

	/** 插入消息时更新(或新建)它的会话: 最后一条消息、时间、未读数 */
	public static void createTriggerForIMessage(SQLiteDatabase db) {
		// In SQLite a comparison yields 1 or 0, so an unread message (isRead 0) adds 1 and a read
		// one adds 0. For example, the first unread message from a new contact turns the default
		// unreadCount of 0 into 1.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS klImMessageInsert AFTER INSERT ON " + TABLES_IM_MESSAGE + " BEGIN"
				+ " INSERT OR IGNORE INTO " + TABLES_IM_SESSION + " (sessionId) VALUES (new.sessionId);"
				+ " UPDATE " + TABLES_IM_SESSION + " SET text = new.text, dateTime = new.createDate,"
				+ " unreadCount = unreadCount + (new.isRead = 0) WHERE sessionId = new.sessionId;"
				+ " END");
	}

	public static void createTaleForIMGroups(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_GROUPS
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, groupId TEXT UNIQUE NOT NULL, name TEXT, owner TEXT,"
				+ " type INTEGER, declared TEXT, count INTEGER, permission INTEGER, joined INTEGER DEFAULT 0,"
				+ " dateCreated INTEGER)");
	}

	/**
	 * The UNIQUE pair allows one row per member of a group, while the same account may appear in
	 * many groups.
	 */
	public static void createTableGroupMembers(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_GROUP_MEMBERS
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, groupId TEXT NOT NULL, voipAccount TEXT NOT NULL,"
				+ " displayName TEXT, role INTEGER, isBan INTEGER DEFAULT 0, UNIQUE (groupId, voipAccount))");
	}

	/** 群组系统通知表(申请、邀请、退出等) */
	public static void createTableSystemNotice(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_SYSTEM_NOTICE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, groupId TEXT, groupName TEXT, admin TEXT, member TEXT,"
				+ " verifyMsg TEXT, type INTEGER, confirm INTEGER, isRead INTEGER DEFAULT 0, dateCreated INTEGER)");
	}

	/** 插入系统通知时更新(或新建)系统通知的会话 */
	public static void createTriggerForSystemNotice(SQLiteDatabase db) {
		// All notices share the fixed session id '@system', so they show as a single conversation
		// whose text is the latest verifyMsg and whose unread count grows with each unread notice.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS klImSystemNoticeInsert AFTER INSERT ON " + TABLES_IM_SYSTEM_NOTICE
				+ " BEGIN"
				+ " INSERT OR IGNORE INTO " + TABLES_IM_SESSION + " (sessionId) VALUES ('" + SESSION_ID_SYSTEM_NOTICE + "');"
				+ " UPDATE " + TABLES_IM_SESSION + " SET text = new.verifyMsg, dateTime = new.dateCreated,"
				+ " unreadCount = unreadCount + (new.isRead = 0) WHERE sessionId = '" + SESSION_ID_SYSTEM_NOTICE + "';"
				+ " END");
	}

	/** 图片消息的原图、缩略图 */
	public static void createImgInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_IM_IMG_INFO
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, msgId INTEGER, bigImgPath TEXT, thumbImgPath TEXT,"
				+ " isGif INTEGER DEFAULT 0, width INTEGER, height INTEGER)");
	}
}
