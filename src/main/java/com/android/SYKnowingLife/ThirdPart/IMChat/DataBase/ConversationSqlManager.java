/*
 * Reads and writes the session table that ChatDBUtil's triggers fill: the total unread count, the
 * conversation list for display, the contact's details, and marking one conversation read. The
 * single instance is created by the first getInstance() and dropped by reset(), after which the
 * next call builds a new one.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat.DataBase;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;

import java.util.ArrayList;

/**
 * Chat conversations (TABLES_IM_SESSION), one per contact; the session id is the contact's VoIP
 * account. The last message, its time and the unread count are kept by the message trigger.
 */
public class ConversationSqlManager extends AbstractSQLManager {

	private static ConversationSqlManager sInstance = null;

	public static ConversationSqlManager getInstance() {
		if (sInstance == null)
			sInstance = new ConversationSqlManager();
		return sInstance;
	}

	public static void reset() {
		// Calls getInstance() first, so a reset with no instance creates one only to release it.
		getInstance().release();
		sInstance = null;
	}

	/**
	 * 所有会话的未读消息数
	 */
	public int qureySessionUnreadCount() {
		Cursor cursor = null;
		try {
			// Adds the unread counts of all sessions into one number, so three contacts with 2, 0
			// and 5 unread give 7.
			cursor = rawQuery("SELECT SUM(unreadCount) AS count FROM " + TABLES_IM_SESSION, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("count"));
			}
		} finally {
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 会话列表, 最近的在前. Id 为会话ID, FTitle 联系人姓名, FContent 最后一条消息, FTime 其时间(毫秒), unRead
	 * 未读数, tag1 头像, tag2 手机号, tag3 用户名.
	 */
	public ArrayList<MciHvDynamicItem> getConversationsEntry() {
		ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();
		Cursor cursor = null;
		try {
			// Newest conversation first, by the time the triggers copied from its last message or
			// notice.
			cursor = rawQuery("SELECT * FROM " + TABLES_IM_SESSION + " ORDER BY dateTime DESC", null);
			while (cursor.moveToNext()) {
				MciHvDynamicItem item = new MciHvDynamicItem();
				item.setId(cursor.getString(cursor.getColumnIndex("sessionId")));
				item.setFTitle(cursor.getString(cursor.getColumnIndex("contactName")));
				item.setFContent(cursor.getString(cursor.getColumnIndex("text")));
				item.setFTime(String.valueOf(cursor.getLong(cursor.getColumnIndex("dateTime"))));
				item.setUnRead(cursor.getInt(cursor.getColumnIndex("unreadCount")));
				item.setTag1(cursor.getString(cursor.getColumnIndex("headImageUrl")));
				item.setTag2(cursor.getString(cursor.getColumnIndex("contactPhone")));
				item.setTag3(cursor.getString(cursor.getColumnIndex("contactUserName")));
				list.add(item);
			}
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * 记下会话联系人的资料(会话行由消息触发器建立)
	 */
	public int updateSessionContact(VoipAccountBean contact) {
		ContentValues cv = new ContentValues();
		cv.put("contactName", contact.getVoipFName());
		cv.put("contactUserName", contact.getVoipUserName());
		cv.put("contactPhone", contact.getFMobiPhone());
		cv.put("headImageUrl", contact.getHeadImageUrl());
		// Matches the row by the contact's VoIP account. If no message has created that row yet,
		// nothing is written and 0 is returned.
		return update(TABLES_IM_SESSION, cv, "sessionId=?", new String[] { contact.getVoipAccount() });
	}

	/**
	 * 会话的消息全部设为已读, 未读数清零
	 */
	public void setSessionRead(String sessionId) {
		ContentValues read = new ContentValues();
		read.put("isRead", 1);
		// Only unread rows are changed. The session's counter is then set to 0 directly, because
		// the trigger only ever raises it.
		update(TABLES_IM_MESSAGE, read, "sessionId=? AND isRead=0", new String[] { sessionId });
		ContentValues count = new ContentValues();
		count.put("unreadCount", 0);
		update(TABLES_IM_SESSION, count, "sessionId=?", new String[] { sessionId });
	}
}
