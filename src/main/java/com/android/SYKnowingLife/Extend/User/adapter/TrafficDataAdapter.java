/*
 * Appends one usage record per insertNow call to a SQLite table, opening a new helper and closing
 * it each time, so no connection is held between calls.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records the app's network traffic: one row per download with its time, byte count and network
 * type (0 Wi-Fi, 1 mobile), in the database file traffic.db.
 */
public class TrafficDataAdapter {
	private static final String DB_NAME = "traffic.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_TRAFFIC = "klTraffic";

	private Context mContext;

	public TrafficDataAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 保存本次流量
	 * @param bytes 字节数
	 * @param netType 0 wifi，1 移动网络
	 */
	public void insertNow(long bytes, int netType) {
		// The database file and table are created on the first getWritableDatabase call.
		TrafficDBHelper helper = new TrafficDBHelper(mContext);
		try {
			ContentValues values = new ContentValues();
			// Wall-clock milliseconds since the epoch.
			values.put("FTime", System.currentTimeMillis());
			values.put("FBytes", bytes);
			values.put("FNetType", netType);
			helper.getWritableDatabase().insert(TABLE_TRAFFIC, null, values);
		} finally {
			// Closing in finally releases the database even when opening it or inserting throws.
			helper.close();
		}
	}

	private static class TrafficDBHelper extends SQLiteOpenHelper {

		TrafficDBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file is first created; IF NOT EXISTS makes a repeat run harmless.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRAFFIC
					+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT, FTime INTEGER, FBytes INTEGER, FNetType INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
