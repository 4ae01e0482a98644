/*
 * Keeps two lookup tables, regions and business types, in a SQLite file of its own, apart from the
 * per-user database the base class handles. Imports go through the two insert methods, and each
 * writes its whole list in one transaction. Reads go through queries that drop rows flagged
 * deleted and sort by FOrderNo, then by id. release drops the instance and getInstance rebuilds
 * it, while the static helper and its open connection outlive both, so the region data stays open
 * across users.
 */
package com.android.SYKnowingLife.Base.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区及行业类别数据库管理. Regions come from assets/area (GetRegionDataTask) and from GetSysData
 * type 1, business types from GetSysData type 2. Both tables sit in a database of their own that
 * doesn't change with the user, so the first launch's import serves every user.
 */
public class AreaDatebaseManager extends AbstractSQLManager {

	/** 地区表 */
	protected static String TABLES_REGION = "klRegion";
	/** 行业类别表 */
	protected static String TABLES_BUSINESS = "klBusiness";

	/** 地区数据库文件, the same for every user */
	private static final String DATABASE_NAME = "KnowingLife_area.db";

	/**
	 * getInstance rebuilds this lazily after release sets it back to null.
	 */
	private static AreaDatebaseManager sInstance;
	/**
	 * Static and never reset, so one helper, and the connection it caches, serves every instance
	 * for the life of the process.
	 */
	private static SQLiteOpenHelper sAreaHelper;

	public static AreaDatebaseManager getInstance() {
		if (sInstance == null) {
			sInstance = new AreaDatebaseManager();
		}
		return sInstance;
	}

	/** The region database, opened on first use and kept open across users. */
	private static SQLiteDatabase areaDB() {
		if (sAreaHelper == null) {
			// Version 1: onCreate runs only when the file is new.
			sAreaHelper = new SQLiteOpenHelper(KLApplication.getInstance(), DATABASE_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					createTables(db);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Both paths use CREATE TABLE IF NOT EXISTS, so a version bump adds missing
					// tables and keeps the rows already stored.
					createTables(db);
				}
			};
		}
		// getWritableDatabase hands back the database it already opened on later calls, so callers
		// don't close it.
		return sAreaHelper.getWritableDatabase();
	}

	/** 创建地区表及行业类别表 */
	private static void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_REGION
				+ " (FRID TEXT PRIMARY KEY, FUpRID TEXT, FName TEXT, FFullName TEXT, FGradeCode INTEGER,"
				+ " FOrderNo INTEGER, FIsDeleted INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_BUSINESS
				+ " (FDDID TEXT PRIMARY KEY, FName TEXT, FOrderNo INTEGER, FTypeCode INTEGER, FIsDeleted INTEGER)");
	}

	/**
	 * Stores regions by FRID. With isUpdate a region already stored is overwritten by the new row;
	 * without it the stored row is kept. A row flagged FIsDeleted is stored too, and the queries
	 * leave it out.
	 */
	public void insertOrUpdateRegionInfo(List<MciRegionInfo> list, boolean isUpdate) {
		// OR REPLACE swaps in the new row for an existing FRID, and OR IGNORE keeps the stored
		// one, so an import that must not override rows already present passes false.
		String sql = (isUpdate ? "INSERT OR REPLACE INTO " : "INSERT OR IGNORE INTO ") + TABLES_REGION
				+ " (FRID, FUpRID, FName, FFullName, FGradeCode, FOrderNo, FIsDeleted) VALUES (?,?,?,?,?,?,?)";
		SQLiteDatabase db = areaDB();
		// All rows go in one transaction: an exception in the loop skips setTransactionSuccessful,
		// so endTransaction rolls back every row of the list. An empty list commits nothing.
		db.beginTransaction();
		try {
			for (MciRegionInfo info : list) {
				db.execSQL(sql, new Object[] { info.getFRID(), info.getFUpRID(), info.getFName(),
						info.getFFullName(), info.getFGradeCode(), info.getFOrderNo(),
						info.getIsFIsDeleted() ? 1 : 0 });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Regions in FOrderNo order: with isProvince the provinces (FGradeCode 1), otherwise the
	 * regions whose parent is upRid. An upRid without children, such as "" of the "全部" entry,
	 * gives an empty list.
	 */
	public static ArrayList<MciRegionInfo> getAreaInfo(boolean isProvince, String upRid) {
		ArrayList<MciRegionInfo> list = new ArrayList<MciRegionInfo>();
		Cursor cursor;
		if (isProvince) {
			cursor = areaDB().rawQuery("SELECT * FROM " + TABLES_REGION
					+ " WHERE FGradeCode = 1 AND FIsDeleted = 0 ORDER BY FOrderNo, FRID", null);
		} else {
			cursor = areaDB().rawQuery("SELECT * FROM " + TABLES_REGION
					+ " WHERE FUpRID = ? AND FIsDeleted = 0 ORDER BY FOrderNo, FRID", new String[] { upRid });
		}
		try {
			while (cursor.moveToNext()) {
				MciRegionInfo info = new MciRegionInfo();
				info.setFRID(cursor.getString(cursor.getColumnIndex("FRID")));
				info.setFUpRID(cursor.getString(cursor.getColumnIndex("FUpRID")));
				info.setFName(cursor.getString(cursor.getColumnIndex("FName")));
				info.setFFullName(cursor.getString(cursor.getColumnIndex("FFullName")));
				info.setFGradeCode(cursor.getInt(cursor.getColumnIndex("FGradeCode")));
				info.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
				// Every row read here passed FIsDeleted = 0, so the flag is set without reading
				// the column.
				info.setFIsDeleted(false);
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * The full name of a region, e.g. "山东省烟台市莱山区"; null for a null or unknown id.
	 */
	public static String getAreaInfoName(String rid) {
		if (rid == null) {
			return null;
		}
		// Unlike getAreaInfo this doesn't filter on FIsDeleted, so a region flagged deleted still
		// yields its full name.
		Cursor cursor = areaDB().rawQuery("SELECT FFullName FROM " + TABLES_REGION + " WHERE FRID = ?",
				new String[] { rid });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Stores business types by FDDID, overwriting a type already stored. */
	public void insertOrUpdateBusiness(List<MciDataDict> list) {
		// Always OR REPLACE: a later list overwrites types with the same FDDID, and a type marked
		// deleted stays in the table but getBusinessType leaves it out.
		String sql = "INSERT OR REPLACE INTO " + TABLES_BUSINESS
				+ " (FDDID, FName, FOrderNo, FTypeCode, FIsDeleted) VALUES (?,?,?,?,?)";
		SQLiteDatabase db = areaDB();
		// One transaction for the whole list, rolled back as a whole if any row fails.
		db.beginTransaction();
		try {
			for (MciDataDict dict : list) {
				db.execSQL(sql, new Object[] { dict.getFDDID(), dict.getFName(), dict.getFOrderNo(),
						dict.getFTypeCode(), dict.getFIsDeleted() ? 1 : 0 });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Business types not flagged deleted, in FOrderNo order. */
	public List<MciDataDict> getBusinessType() {
		List<MciDataDict> list = new ArrayList<MciDataDict>();
		Cursor cursor = areaDB().rawQuery("SELECT * FROM " + TABLES_BUSINESS
				+ " WHERE FIsDeleted = 0 ORDER BY FOrderNo, FDDID", null);
		try {
			while (cursor.moveToNext()) {
				MciDataDict dict = new MciDataDict();
				dict.setFDDID(cursor.getString(cursor.getColumnIndex("FDDID")));
				dict.setFName(cursor.getString(cursor.getColumnIndex("FName")));
				dict.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
				dict.setFTypeCode(cursor.getInt(cursor.getColumnIndex("FTypeCode")));
				list.add(dict);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Closes the user's database (as every manager's release does) and drops this instance, so the
	 * next getInstance() opens the database of the user then current; the region database stays.
	 */
	@Override
	public void release() {
		super.release();
		// Only the instance is dropped; sAreaHelper keeps the region database open.
		sInstance = null;
	}
}
