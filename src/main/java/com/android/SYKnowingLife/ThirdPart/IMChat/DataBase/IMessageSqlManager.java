/*
 * Writes outgoing messages and reads a conversation's messages in time order. One instance,
 * created on first use and cleared by reset(), is shared by its callers.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat.DataBase;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;

import java.util.ArrayList;

/**
 * Chat messages (TABLES_IM_MESSAGE). Inserting one updates its conversation through the table's
 * trigger.
 */
public class IMessageSqlManager extends AbstractSQLManager {

	/** 发出的消息 */
	public static final int BOX_TYPE_OUT = 2;
	/** 未送达 */
	public static final int SEND_FAILED = 1;

	private static IMessageSqlManager sInstance = null;

	public static IMessageSqlManager getInstance() {
		if (sInstance == null)
			sInstance = new IMessageSqlManager();
		return sInstance;
	}

	public static void reset() {
		getInstance().release();
		sInstance = null;
	}

	/**
	 * 保存一条发出的消息
	 * 
	 * @return 新行的id, 失败为-1
	 */
	public long insertSentMessage(String sessionId, String text, int sendStatus) {
		ContentValues cv = new ContentValues();
		cv.put("sessionId", sessionId);
		cv.put("text", text);
		cv.put("boxType", BOX_TYPE_OUT);
		cv.put("sendStatus", sendStatus);
		// 自己发出的消息不计入未读
		cv.put("isRead", 1);
		// Wall-clock milliseconds; the message trigger copies this into the session's dateTime,
		// which orders the conversation list.
		cv.put("createDate", System.currentTimeMillis());
		// With isRead 1, the trigger updates the session's text and time but adds 0 to its unread
		// count.
		return insert(TABLES_IM_MESSAGE, null, cv);
	}

	/**
	 * 查询会话的消息, 按时间先后
	 */
	public ArrayList<IMessage> queryIMessages(String sessionId) {
		ArrayList<IMessage> list = new ArrayList<IMessage>();
		Cursor cursor = null;
		try {
			// id breaks ties between messages stored in the same millisecond, keeping them in
			// insertion order.
			cursor = rawQuery("SELECT * FROM " + TABLES_IM_MESSAGE + " WHERE sessionId=? ORDER BY createDate, id",
					new String[] { sessionId });
			while (cursor.moveToNext()) {
				IMessage message = new IMessage();
				message.setText(cursor.getString(cursor.getColumnIndex("text")));
				message.setBoxType(cursor.getInt(cursor.getColumnIndex("boxType")));
				message.setSendStatus(cursor.getInt(cursor.getColumnIndex("sendStatus")));
				message.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
				list.add(message);
			}
		} finally {
			closeCursor(cursor);
		}
		return list;
	}
}
