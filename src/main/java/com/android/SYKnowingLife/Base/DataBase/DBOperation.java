/*
 * Puts the database handle from AbstractSQLManager behind a lazily created single instance. It
 * adds a SELECT string builder and helpers for raw queries and inserts. It also forwards observer
 * registration and change notices to a MessageObservable of OnMessageChange listeners.
 */
package com.android.SYKnowingLife.Base.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class DBOperation extends AbstractSQLManager {

	private static DBOperation sInstance = null;

	private final MessageObservable mMsgObservable = new MessageObservable();

	private static DBOperation getInstance() {
		if (sInstance == null)
			sInstance = new DBOperation();
		return sInstance;
	}

	/**
	 * A null where clause deletes every row. The method returns true only if at least one row was
	 * removed, so an empty table gives false.
	 */
	protected static boolean deleteAllFromTable(String table) {
		return getInstance().delete(table, null, null) > 0;
	}

	/**
	 * Columns are joined with commas, or * is used when arrColName is null. sWhere must not be
	 * null because it is trimmed, while a null or empty sOrder adds nothing. For example, t,
	 * {a,b}, x=1, a gives "select a,b from t where x=1  order by a". The values are concatenated
	 * into the string, not bound.
	 */
	public static String getQueryDataSql(String sTableName, String[] arrColName, String sWhere, String sOrder) {

		// 构建查询语句
		StringBuffer sql = new StringBuffer("select ");

		if (arrColName == null) {
			sql.append("*");
		} else {
			for (int i = 0; i < arrColName.length; i++) {
				sql.append(arrColName[i]);
				if (i != arrColName.length - 1)
					sql.append(",");
			}
		}

		sql.append(" from " + sTableName);
		if (!sWhere.trim().equals("")) {
			sql.append(" where " + sWhere + " ");
		}
		if (!TextUtils.isEmpty(sOrder)) {
			sql.append(" order by ");
			sql.append(sOrder);
		}
		return sql.toString();
	}
	
	protected void registerObserver(OnMessageChange observer){
		mMsgObservable.registerObserver(observer);
	}
	
	protected void unregisterObserver(OnMessageChange observer){
		mMsgObservable.unregisterObserver(observer);
	}
	
	protected void notifyChanged(String session){
		mMsgObservable.notifyChanged(session);
	}
	
	public Cursor getCursor(String sql, String[] selectionArgs){
		Cursor cursor = sqliteDB().rawQuery(sql, selectionArgs);
		return cursor;
	}
	
	/**
	 * Returns the row id from the insert cast to int, or -1 when SQLite rejects the row.
	 */
	public int savaData(String table, String nullColumnHack, ContentValues values){
		long rowId = sqliteDB().insert(table, nullColumnHack, values);
		return (int)rowId;
	}
}
