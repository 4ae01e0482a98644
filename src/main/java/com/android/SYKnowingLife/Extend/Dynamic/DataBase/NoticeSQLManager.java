/*
 * Stores dynamic notices from the network in the dynamic table and reads them back as
 * MciHvDynamicItem lists. insertOrUpdateNotice applies a batch in one transaction: items flagged
 * as deleted are removed by id, items whose id and type already exist are updated, and the rest
 * are inserted with a read flag taken from SharedPreferences. The FCount column carries that read
 * flag; updateReadStatus sets it and both getUnReadCount overloads count rows where it is 0.
 * queryListByGroup yields the newest row of each org and type with its group's unread count, while
 * queryListByOrgId lists one group's notices with each row's own flag; both build their results in
 * queryNoticeList.
 */
package com.android.SYKnowingLife.Extend.Dynamic.DataBase;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;
import com.android.SYKnowingLife.Base.DataBase.SQLCallBackType;
import com.android.SYKnowingLife.Base.DataBase.SQLiteCallBack;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;

import java.util.ArrayList;

public class NoticeSQLManager extends AbstractSQLManager {

	private static NoticeSQLManager sInstance = null;

	/**
	 * Builds the shared instance on the first call and returns the same object until reset clears
	 * it.
	 */
	public static NoticeSQLManager getInstance() {
		if (sInstance == null)
			sInstance = new NoticeSQLManager();
		return sInstance;
	}

	/**
	 * Releases the current instance (creating one first if none exists), then clears the field so
	 * the next getInstance starts fresh.
	 */
	public static void reset() {
		getInstance().release();
		sInstance = null;
	}

	/**
	 * 动态写入数据库: 已删除的按ID从数据库删除, 已存在的更新, 其余的插入
	 * 
	 * @param list
	 * @param callBack
	 */
	public void insertOrUpdateNotice(ArrayList<MciHvDynamicItem> list, SQLiteCallBack callBack) {
		// A null list does nothing and the callback is not called; an empty list still runs an
		// empty transaction and reports NET completion.
		if (list != null) {
			if (list != null) {
				getInstance().beginTransaction();

				for (MciHvDynamicItem noticeItem : list) {
					// The delete matches on id alone, so a deleted item removes rows of every type
					// that share its id.
					if (noticeItem.isFIsDeleted()) {
						String whereClause = "id=?";
						String[] selectionArgs = { noticeItem.getId() };
						getInstance().delete(TABLES_DYNAMIC, whereClause, selectionArgs);
						continue;
					}

					// Existence is checked on id and type together, but updateMessage's WHERE uses
					// id alone, so an update rewrites every row with that id whatever its type.
					if (getInstance().checkMessageExistById(noticeItem.getId() ,noticeItem.getFType())) {
						getInstance().updateMessage(noticeItem);
						continue;
					}

					getInstance().insertMessage(noticeItem);

				}
				
				getInstance().setTransactionSuccessful();
				getInstance().endTransaction();
			}
			if (callBack != null) {
				callBack.onComplete(SQLCallBackType.NET);
			}
		}
	}

	/**
	 * 消息更新
	 * 
	 * @param noticeItem
	 * @return
	 */
	private int updateMessage(MciHvDynamicItem noticeItem) {
		// FCount is not written here, so a notice's read state survives a refresh from the
		// network.
		ContentValues cv = new ContentValues();
		cv.put(DynamicColumn.Column_FId, noticeItem.getFIID());
		cv.put(DynamicColumn.Column_FOrgId, noticeItem.getFOrgID() == null ? "" : noticeItem.getFOrgID());
		cv.put(DynamicColumn.Column_FOrgName, noticeItem.getFOrgName());
		cv.put(DynamicColumn.Column_FTitle, noticeItem.getFTitle());
		cv.put(DynamicColumn.Column_FType, noticeItem.getFType());
		cv.put(DynamicColumn.Column_FUName, noticeItem.getFUName());
		cv.put(DynamicColumn.Column_FTime, noticeItem.getFTime());
		cv.put(DynamicColumn.Column_FContent, noticeItem.getFContent());
		String whereClause = "id=?";
		String[] whereArgs = { noticeItem.getId() };
		return getInstance().update(TABLES_DYNAMIC, cv, whereClause, whereArgs);
	}

	/**
	 * 更新该ID消息的阅读状态
	 * 
	 * @param messageId
	 * @return
	 */
	public int updateReadStatus(String messageId) {

		// Returns the number of rows marked read, which is 0 when no stored notice has that id.
		ContentValues cv = new ContentValues();
		cv.put(DynamicColumn.Column_FCount, 1);
		String whereClause = "id=?";
		String[] whereArgs = { messageId };
		return getInstance().update(TABLES_DYNAMIC, cv, whereClause, whereArgs);

	}

	/**
	 * 新信息插入数据库
	 * 
	 * @param noticeItem
	 */
	private long insertMessage(MciHvDynamicItem noticeItem) {

		ContentValues cv = new ContentValues();
		cv.put("id", noticeItem.getId());
		cv.put(DynamicColumn.Column_FId, noticeItem.getFIID());
		cv.put(DynamicColumn.Column_FOrgId, noticeItem.getFOrgID() == null ? "" : noticeItem.getFOrgID());
		cv.put(DynamicColumn.Column_FOrgName, noticeItem.getFOrgName());
		cv.put(DynamicColumn.Column_FTitle, noticeItem.getFTitle());
		cv.put(DynamicColumn.Column_FType, noticeItem.getFType());
		cv.put(DynamicColumn.Column_FUName, noticeItem.getFUName());
		cv.put(DynamicColumn.Column_FTime, noticeItem.getFTime());
		cv.put(DynamicColumn.Column_FContent, noticeItem.getFContent());

		// For a new row, read state comes from a boolean preference keyed by the notice id; it
		// defaults to false, which stores 0 (unread).
		boolean isRead = SharedPreferencesUtil.getBooleanValueByKey(noticeItem.getId(), false);
		cv.put(DynamicColumn.Column_FCount, isRead ? 1 : 0);
		return insert(TABLES_DYNAMIC, null, cv);
	}

	/**
	 * 判断消息ID是否在数据库中存在
	 * 
	 * @param messageId
	 * @return
	 */
	private boolean checkMessageExistById(String messageId, int type) {
		// Returns true when at least one row has this id and type; the type is bound as its
		// decimal string, for example 3 becomes "3".
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM " + TABLES_DYNAMIC + " WHERE id=? AND FType =?";
			cursor = rawQuery(sql, new String[] { messageId,String.valueOf(type)});
			if (cursor.getCount() > 0) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 按消息ID删除
	 * 
	 * @param messageId
	 */
	public int deleteMessageById(String messageId) {
		// Removes every row with this id, whatever its type.
		return getInstance().delete(TABLES_DYNAMIC, "id=?", new String[] { messageId });
	}

	/**
	 * The org id is compared with "=", so an empty string matches rows whose FOrgId is '' but not
	 * rows where it is NULL.
	 */
	public int deleteMessageByGroup(String FORGID, String FTYPE) {
		return getInstance().delete(TABLES_DYNAMIC, "FOrgId=? AND FType=?", new String[] { FORGID, FTYPE });
	}

	/**
	 * A null where clause deletes every row in the table.
	 */
	public int deleteMessageAll() {
		return getInstance().delete(TABLES_DYNAMIC, null, null);
	}

	public ArrayList<MciHvDynamicItem> queryListByGroup() {
		// Returns one row per org and type pair, its newest notice (the row of max(FTime)), groups
		// newest first. Passing null args makes queryNoticeList compute unread counts per group.
		String sql = "SELECT *, max(" + DynamicColumn.Column_FTime + ") FROM (SELECT * FROM " + TABLES_DYNAMIC + " ORDER BY " + DynamicColumn.Column_FTime
				+ " ) GROUP BY " + DynamicColumn.Column_FOrgId + "," + DynamicColumn.Column_FType + " ORDER BY "
				+ DynamicColumn.Column_FTime + " DESC ";
		return getInstance().queryNoticeList(sql, null);
	}

	/**
	 * 通过组织Id查询数据
	 * 
	 * @param FOrgId
	 * @return
	 */
	public ArrayList<MciHvDynamicItem> queryListByOrgId(String FOrgId, String Type) {

		String sql;
		String[] selectionArgs = null;
		// FOrgId must not be null; an empty string selects rows whose org id is NULL or '', the
		// same grouping getUnReadCount uses.
		if (FOrgId.equals("")) {
			sql = "SELECT * FROM " + TABLES_DYNAMIC + "  WHERE (" + DynamicColumn.Column_FOrgId + " is NULL OR "
					+ DynamicColumn.Column_FOrgId + " = '' ) AND " + DynamicColumn.Column_FType + "=? ORDER BY "
					+ DynamicColumn.Column_FTime + " DESC ";
			selectionArgs = new String[] { Type };
		} else {
			sql = "SELECT * FROM " + TABLES_DYNAMIC + "  WHERE " + DynamicColumn.Column_FOrgId + "=? AND "
					+ DynamicColumn.Column_FType + "=? ORDER BY " + DynamicColumn.Column_FTime + " DESC ";
			selectionArgs = new String[] { FOrgId, Type };
		}

		return queryNoticeList(sql, selectionArgs);

	}

	/**
	 * Columns are looked up by name, so the extra max() column of the grouped query is ignored.
	 * Null selectionArgs is the signal for grouped mode: unRead then counts the group's unread
	 * rows, for example 2 when two of its three rows have FCount 0. Otherwise unRead copies the
	 * row's own FCount, where 1 means read. Exceptions are swallowed and the items read so far are
	 * returned.
	 */
	private ArrayList<MciHvDynamicItem> queryNoticeList(String sql, String[] selectionArgs) {

		Cursor cursor = null;
		ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();
		try {
			cursor = rawQuery(sql, selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					String ID = cursor.getString(cursor.getColumnIndex("id"));
					String FID = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FId));
					String FOrgId = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FOrgId));
					String FOrgName = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FOrgName));
					String FTitle = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FTitle));
					int FType = cursor.getInt(cursor.getColumnIndex(DynamicColumn.Column_FType));
					String FTime = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FTime));
					String FUName = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FUName));
					String FContent = cursor.getString(cursor.getColumnIndex(DynamicColumn.Column_FContent));
					int unRead = 0;
					// 分组查询时统计该组未读数, 否则取单条的已读标记
					if (selectionArgs == null) {
						// Runs one extra count query for each group row returned.
						unRead = getInstance().getUnReadCount(FOrgId, FType);
					} else {
						unRead = cursor.getInt(cursor.getColumnIndex(DynamicColumn.Column_FCount));
					}

					MciHvDynamicItem noticeItem = new MciHvDynamicItem();
					noticeItem.setId(ID);
					noticeItem.setFIID(FID);
					noticeItem.setFOrgID(FOrgId);
					noticeItem.setFOrgName(FOrgName);
					noticeItem.setFTitle(FTitle);
					noticeItem.setFType(FType);
					noticeItem.setFTime(FTime);
					noticeItem.setFUName(FUName);
					noticeItem.setUnRead(unRead);
					noticeItem.setFContent(FContent);
					list.add(noticeItem);

				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;

	}

	/**
	 * 查询组织ID对应的表的未读消息
	 * 
	 * @param FORGID
	 * @return
	 */
	private int getUnReadCount(String FORGID, int FTYPE) {
		Cursor cursorCount = null;
		try {

			String sqlCount;
			String[] selectionArgs;
			if (FORGID == null || FORGID.equals("")) {
				sqlCount = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE ("
						+ DynamicColumn.Column_FOrgId + " is NULL OR " + DynamicColumn.Column_FOrgId + "='') AND "
						+ DynamicColumn.Column_FCount + "=0" + " AND " + DynamicColumn.Column_FType + "=?";
				selectionArgs = new String[] { String.valueOf(FTYPE) };
			} else {

				sqlCount = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE "
						+ DynamicColumn.Column_FOrgId + "=? AND " + DynamicColumn.Column_FCount + "=0" + " AND "
						+ DynamicColumn.Column_FType + "=?";
				selectionArgs = new String[] { FORGID, String.valueOf(FTYPE) };
			}

			cursorCount = rawQuery(sqlCount, selectionArgs);

			if (cursorCount != null && cursorCount.moveToFirst()) {
				int count = cursorCount.getInt(cursorCount.getColumnIndex("count"));
				return count;
			}

		} finally {
			if (cursorCount != null) {
				cursorCount.close();
			}
		}
		return 0;
	}

	/**
	 * 查询所有未读消息数
	 * 
	 * @return
	 */
	public int getUnReadCount() {
		Cursor cursorCount = null;
		try {
			String sqlCount;
			sqlCount = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE "
					+ DynamicColumn.Column_FCount + "=0";
			cursorCount = rawQuery(sqlCount, null);

			if (cursorCount != null && cursorCount.moveToFirst()) {
				int count = cursorCount.getInt(cursorCount.getColumnIndex("count"));
				return count;
			}

		} finally {
			if (cursorCount != null) {
				cursorCount.close();
			}
		}
		return 0;
	}
}
