/*
 * Opens and shares one per-user SQLite database for the app and wraps its query, insert, update,
 * delete, transaction and raw-SQL calls for subclasses. The helper and the open connection are
 * static, so every subclass instance uses the same connection. The constructor opens it. Each
 * wrapper goes through sqliteDB(), which reopens the connection if it has been cleared to null.
 * The nested DatabaseHelper creates every table, view, index and trigger when the file is first
 * created. Higher-level helpers build SQL text from column and value arrays: insertOrUpdate probes
 * with isExsitThisValue, then calls updateTable or insertTable.
 */
package com.android.SYKnowingLife.Base.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;
import android.util.Log;

import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactDBUtil;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ChatDBUtil;

/** SQLite数据库管理 */
public abstract class AbstractSQLManager{
	
	public static final String TAG = AbstractSQLManager.class.getName();
	/** 会话表 */
	protected static String TABLES_IM_SESSION = "klImSession";
	/** 聊天信息表 */
	protected static String TABLES_IM_MESSAGE = "klImMessage";
	/** 组织动态表 */
	protected static String TABLES_DYNAMIC = "klDynamic";
	/** 通话记录表 */
	protected static String TABLES_CALLLOG = "klCallLog";
	/** 当前登录的用户信息表 */
	protected static String TABLES_USERINFO = "klUserInfo";
	/** 组织信息表 */
	protected static String TABLES_USERORGN = "klUserOrgn";
	/** 短信回呼表 */
	protected static String TABLES_SMS_CALL_BACK = "klSmsCallBack";
	/** 数据库对象 */
	private static SQLiteDatabase sqliteDB;
	/** 对数据库的帮助类 */
	private static DatabaseHelper databaseHelper;

	/** 打开数据库,需要先初始化SQLiteDatabase对象 */
	public AbstractSQLManager() {
		// Builds the connection from the application's current version and FUID. After the first
		// instance, the static helper is reused, so a later FUID change only takes effect after
		// release() clears the helper.
		openDatabase(KLApplication.getInstance(), KLApplication
				.getCurrentVersion(), KLApplication.getInstance().getFUID());
	}

	/**
	 * Creates the helper and the writable database only when their static fields are null.
	 * Repeated construction does not open a second connection.
	 */
	private void openDatabase(Context context, int databaseVersion, String uid) {
		// Passing this as the manager records nothing. The helper is keyed only by context,
		// version and uid.
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context, this, databaseVersion,
					uid);
		}
		if (sqliteDB == null) {
			sqliteDB = databaseHelper.getWritableDatabase();
		}
	}

	/**
	 * 销毁 (注: 当你需要退出了应用程序时使用 , 此销毁方法会连同数据库对象连接一起销毁 , 请慎用)
	 */
	public void destroy() {
		// Closes the helper and the database but leaves both static fields set. Use release() when
		// the fields must also be cleared so the next access builds them again. Close failures are
		// only logged.
		try {
			if (databaseHelper != null) {
				databaseHelper.close();
			}
			if (sqliteDB != null) {
				sqliteDB.close();
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}


	/**
	 * 打开数据库连接
	 * 
	 * @param isReadonly
	 *            是否只读模式
	 */
	private static void open(boolean isReadonly) {
		// Lazy open shared by every wrapper: nothing happens while sqliteDB is non-null. The
		// readonly flag only matters for the call that actually opens the database.
		if (sqliteDB == null) {
			if (databaseHelper == null) {
				// Same construction path as openDatabase, used when a caller reaches the database
				// before any instance has been built or after release() cleared the helper.
				databaseHelper = new DatabaseHelper(KLApplication.getInstance(), null,
						KLApplication.getCurrentVersion(), KLApplication.getInstance().getFUID());
			}
			// Every call in this class passes false, so the connection obtained here is the
			// writable one.
			if (isReadonly) {
				sqliteDB = databaseHelper.getReadableDatabase();
			} else {
				sqliteDB = databaseHelper.getWritableDatabase();
			}
		}
	}
	

	/**
	 * 重新打开数据库：先关闭之前的句柄，然后再重新open
	 */
	public final void reopen() {
		// Clearing the field first is required, because open() does nothing while sqliteDB is
		// non-null. The helper is kept, so the same per-user file is reopened.
		closeDB();
		open(false);
		LogUtil.w("[SQLiteManager] reopen this db.");
	}

	/**
	 * 关闭当前连接的DB
	 */
	private void closeDB() {
		// Setting the field to null is what lets the next sqliteDB() call open a new connection.
		if (sqliteDB != null) {
			sqliteDB.close();
			sqliteDB = null;
		}
	}


	/**
	 * 查询
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            查询的列
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            查询条件参数
	 * @param groupBy
	 *            分组查询语句
	 * @param having
	 *            where的补充语句
	 * @param orderBy
	 *            排序
	 * @return
	 */
	protected final Cursor query(String table, String columns[], String selection, String selectionArgs[], String groupBy, String having, String orderBy) {
		// Passes a null limit, which leaves the row count unlimited.
		return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}


	/**
	 * 查询
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            查询的列
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            查询条件参数
	 * @param groupBy
	 *            分组查询语句
	 * @param having
	 *            where的补充语句
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            limit SQL语句
	 * @return 返回游标对象
	 */
	protected final Cursor query(String table, String columns[], String selection, String selectionArgs[], String groupBy, String having, String orderBy, String limit) {
		// The caller owns the returned cursor and must close it, for example with closeCursor.
		return sqliteDB().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * 执行数据库查询
	 * 
	 * @param sql
	 *            查询语句
	 * @param selectionArgs
	 *            查询参数
	 * @return 返回游标对象
	 */
	protected static final Cursor rawQuery(String sql, String selectionArgs[]) {
		// Static, so code without an instance can read data. It still triggers the lazy open
		// through sqliteDB().
		Cursor cursor = sqliteDB().rawQuery(sql, selectionArgs);
		return cursor;
	}

	/**
	 * 执行数据库查询
	 *
	 * @param sql
	 *            查询语句
	 * @param selectionArgs
	 *            查询参数
	 * @return 返回游标对象
	 */
	protected final Cursor rawQuery(String sql, String selectionArgs[],CancellationSignal signal) {
		// Cancelling the signal aborts the running query; SQLiteDatabase then throws an
		// OperationCanceledException to the caller.
		Cursor cursor = sqliteDB().rawQuery(sql, selectionArgs,signal);
		return cursor;
	}

	/**
	 * 执行插入语句
	 * 
	 * @param table
	 *            表名
	 * @param nullColumnHack
	 *            空值补位
	 * @param contentValues
	 *            待插入数据
	 * @return 返回长整型
	 */
	protected static final long insert(String table, String nullColumnHack, ContentValues contentValues) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. Duplicates on
		// a unique index are one such failure, for example the CALL_UNIQUE index on the call-log
		// table.
		return sqliteDB().insert(table, nullColumnHack, contentValues);
	}


	/**
	 * 执行一条普通的SQL文，不支持select ，当然最好不要执行select因为返回的结果不会处理
	 * 
	 * @param sql
	 *            待执行sql
	 */
	protected static final void execSQL(String sql) {
		// Errors are not caught here; an SQLException reaches the caller.
		sqliteDB().execSQL(sql);
	}

	/**
	 * 执行一条普通的SQL文，不支持select ，当然最好不要执行select因为返回的结果不会处理
	 * 
	 * @param sql
	 *            待执行sql
	 */
	protected final void execSQL(String sql, Object[] bindArgs) {
		// Values in bindArgs are bound to ? placeholders, so they need no quote escaping, unlike
		// the text built by updateTable.
		sqliteDB().execSQL(sql, bindArgs);
	}


	/**
	 * 更新数据库信息
	 * 
	 * @param tableName
	 *            表名
	 * @param values
	 *            待更新的内容
	 * @param whereClause
	 *            更新条件
	 * @param whereArgs
	 *            更新参数
	 * @return 返回是否成功
	 */
	protected boolean updataDataByRequest(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		// True only when at least one row matched and changed. A where clause that matches nothing
		// gives false.
		return update(tableName, values, whereClause, whereArgs) > 0;
	}

	/**
	 * 更新数据库信息
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            待更新的内容
	 * @param whereClause
	 *            更新条件
	 * @param whereArgs
	 *            更新参数
	 * @return 修改的条数
	 */
	protected final int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		// Returns the number of rows changed. A null whereClause updates every row of the table.
		return sqliteDB().update(table, values, whereClause, whereArgs);
	}


	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * @param whereClause
	 *            可选的 where添加，if null 删除所有数据，否则只删除符合之后的数据
	 * @param whereArgs
	 *            可选的 where添加，用 ? 来代表第几个,然后后面的的参数将会被自动的转化成用 ？相对应的值,如果没有设置 ？ 则该参数无效
	 * @return The number of rows affected if a whereClause is passed in, 0
	 *         otherwise. To remove all rows and get a count pass "1" as the
	 *         whereClause.
	 */
	protected final int delete(String table, String whereClause, String[] whereArgs) {
		// A null whereClause deletes every row.
		return sqliteDB().delete(table, whereClause, whereArgs);
	}


	/**
	 * SQLiteStatement 是在SQLite数据库中执行SQL语句的一个类，相对于db.execSQL(sql,
	 * new Object[]{})， 它更高效
	 * 
	 * @param insertSQL
	 *            待执行的sql文
	 * @return SQLiteStatement
	 */
	protected final SQLiteStatement compileStatement(String insertSQL) {
		// The statement is compiled on the current connection. After reopen() or release() it
		// belongs to a closed connection and must be compiled again.
		return sqliteDB().compileStatement(insertSQL);
	}

	/**
	 * 开始事务
	 */
	protected final void beginTransaction() {
		// Use with setTransactionSuccessful before endTransaction. If endTransaction runs without
		// it, the work since beginTransaction is rolled back.
		sqliteDB().beginTransaction();
	}

	/**
	 * 结束事务
	 */
	protected final void endTransaction() {
		sqliteDB().endTransaction();
	}

	/**
	 * 设置事务结果设成成功
	 */
	protected final void setTransactionSuccessful() {
		// Marks the open transaction to commit. Nothing is saved until endTransaction runs.
		sqliteDB().setTransactionSuccessful();
	}

	/**
	 * 判断 SQLiteDatabase 是不是空，如果为空就打开（注：虽然是此方法名为get，但是不能保证 一定get到SQLiteDatabse）
	 * 
	 * @return SQLiteDatabase
	 */
	protected static final SQLiteDatabase sqliteDB() {
		// Each call re-runs the lazy open. If destroy() closed the database without clearing the
		// field, the closed object is still returned.
		open(false);
		return sqliteDB;
	}

	/**--------------------------------------------- 操作语句 -------------------------------------------------*/
	/**
	 * 用于判断并执行相应的添加或更新
	 * @param sTableName
	 *            添加的数据库的表的名称
	 * @param arrColName
	 *            调用者声明要添加的字段
	 * @param arrField
	 *            要添加字段下面所对应的值
	 * @param where
	 *            测试用的where
	 * @return 数据库更新提交成功返回true 否则返回失败
	 */
	public boolean insertOrUpdate(String sTableName, String[] arrColName, Object[] arrField, String where) {
		// The same where text drives both the existence probe and the update, so it must select
		// exactly the rows meant to be overwritten. If the probe fails with an exception, it
		// reports no match and a new row is inserted.
		Boolean returnValue;
		if (isExsitThisValue(where, sTableName) == true) {
			returnValue = updateTable(sTableName, arrColName, arrField, where);
		} else {
			returnValue = insertTable(sTableName, arrColName, arrField);
		}
		return returnValue;
	}


	// 判断是否已加入该站点
	public boolean isHasJoinSite(String SCode) {
		// Doubles single quotes so the code stays one SQL literal: a'b becomes FSCode='a''b'. A
		// null code becomes the text null through String.valueOf. Only top-level entries, with an
		// empty FUpSCode, count.
		return isExsitThisValue("FSCode='" + String.valueOf(SCode).replace("'", "''") + "' and FUpSCode=''", ContactDBUtil.TABLE_CONTACT_SITE);
	}


	/**
	 * 用户判断用户是否含有该条信息
	 * 
	 * @param where
	 *            测试的where
	 * @param Table
	 *            测试的表
	 * @return 是否存在该条信息
	 */
	public boolean isExsitThisValue(String where, String Table) {
		// The where text is appended as raw SQL. An empty string leaves a dangling where, the
		// query throws, the exception is swallowed, and the result is false.
		int nCount = 0;
		StringBuffer sSql = new StringBuffer("");
		Cursor cursor = null;
		sSql.append("select * from ");
		sSql.append(Table);
		sSql.append(" where ");
		sSql.append(where);
		try {
			cursor = rawQuery(sSql.toString(), null);
			if (cursor != null) {
				// The count is read only after the cursor has a first row, so an empty result
				// keeps nCount at 0. Any row makes the method return true.
				if (cursor.moveToNext()) {
					nCount = cursor.getCount();
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return nCount > 0;
	}

	/**
	 * 更改相应的数据库表，并且更新指定 <br>
	 * where 语句的值
	 * 
	 * @param sTableName
	 *            数据库表
	 * @param arrColName
	 *            数据库中要被更新数据的字段数组（必须和下面的数组记录个数相同）
	 * @param arrField
	 *            字段中记录的值（必须和上面的数组记录个数相同）
	 * @param sWhere
	 *            要更新符合要求的语句
	 * @return 是否更新成功
	 */
	protected boolean updateTable(String sTableName, String arrColName[], Object arrField[], String sWhere) {

		boolean flag = false;
		StringBuffer sSql = new StringBuffer("");
		StringBuffer sField = new StringBuffer("");
		// Rejects arrays of different lengths, and the case where table, columns and values are
		// all empty. A null table or array throws instead of returning false.
		if ((sTableName.length() == 0 && arrColName.length == 0 && arrField.length == 0) || arrColName.length != arrField.length) {
			return flag;
		}
		// Every value is written as a quoted string, with single quotes doubled and null written
		// as an empty string. For columns {FName, FSex} and values {O'Neil, 1} this builds
		// FName='O''Neil',FSex='1'.
		for (int i = 0; i < arrColName.length; i++) {
			sField.append(arrColName[i]);
			sField.append("='");
			// 单引号转义，避免破坏SQL语句
			sField.append(arrField[i] == null ? "" : arrField[i].toString().replace("'", "''"));
			sField.append("'");
			if (i != arrColName.length - 1) {
				sField.append(",");
			}
		}
		// -- 更改相应的数据库中的字段信息
		sSql.append("update ");
		sSql.append(sTableName);
		sSql.append(" set ");
		sSql.append(sField);
		// -- 要更新or 更新符合条件的语句
		if (sWhere != null && sWhere.length() > 0) {
			sSql.append(" where ");
			sSql.append(sWhere);
		}
		// Without a where clause every row of the table is updated. Any SQL error propagates as an
		// exception instead of a false result.
		execSQL(sSql.toString());
		// True means only that execSQL did not throw. It does not mean any row matched.
		flag = true;
		return flag;
	}

	/**
	 * 为表添加一行记录 <br>
	 * 1，数组Fields的长度与Values的长度相同<br>
	 * 2，参数Fields对应的取值从Values中获取；<br>
	 * 
	 * @param sTableName
	 *            要执行的表名
	 * @param Fields
	 *            字段数组
	 * @param Values
	 *            对应的值数组（必须和上面的数组记录个数相同）
	 * @return 是否添加成功
	 */
	public boolean insertTable(String sTableName, String[] Fields, Object Values[]) {
		// Stores every value as its toString() text, with null stored as an empty string. If
		// Values is shorter than Fields, the loop throws ArrayIndexOutOfBoundsException.
		ContentValues content = new ContentValues();
		for (int j = 0; j < Fields.length; j++)
			content.put(Fields[j], Values[j] != null ? Values[j].toString() : "");
		// The row id is cast to int. Only the -1 failure value is tested, so the cast does not
		// affect the result.
		int index = (int) insert(sTableName, null, content);
		return index != -1;
	}

	protected void closeCursor(Cursor cursor) {
		// Checking isClosed lets callers pass a cursor that is already closed, or null, without an
		// error.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * The order matters: destroy closes both objects, closeDB clears sqliteDB, and clearing the
	 * helper makes the next open() build one for the FUID current at that time.
	 */
	protected void release() {
		AbstractSQLManager.this.destroy();
		AbstractSQLManager.this.closeDB();
		AbstractSQLManager.this.databaseHelper = null;
	}

	/**
	 * 数据库管理
	 * 
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Used as a suffix; the real file name always starts with the user id.
		 */
		private static String DATABASE_NAME = "KnowingLife.db";

		public DatabaseHelper(Context context, AbstractSQLManager sqlManager,
				int databaseVersion, String userID) {
			// Gives each user their own file. For user id 1001 the file is 1001_KnowingLife.db; a
			// null id gives null_KnowingLife.db.
			this(context, sqlManager, userID + "_" + DATABASE_NAME, null,databaseVersion);
			Log.e(DatabaseHelper.class.getSimpleName(),userID+" is Created");
		}

		public DatabaseHelper(Context context, AbstractSQLManager sqlManager,
				String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * 当创建数据库、且第一次执行getReadableDatabase()或者getWritableDatabase() 方法时调用
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not yet exist, so all schema objects below are
			// created then and never again by this class.
			createTables(db);
		}

		/**
		 * 当数据库升级时执行该方法
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Does not call createTables. Tables added to createTables after a database already
			// exists are only created if ContactDBUtil.alertTables adds them.
			LogUtil.e("sql","oldVersion:"+oldVersion+" newVersion:"+newVersion);
			// Any failure inside alertTables is swallowed, and the version still counts as
			// upgraded.
			if (newVersion > oldVersion) {
				try {
					ContactDBUtil.alertTables(db);
				} catch (Exception e) {

				}
			}

		}

		// ------------------------- Private Methods --------------------------
		/** 创建表 */
		private void createTables(SQLiteDatabase db) {
			// 用户信息表
			createTableForUser(db);
			// 用户组织权限表
			createTableForUserOrgn(db);
			// Every statement here and in the builders below uses IF NOT EXISTS, so running the
			// sequence again on an existing schema does not fail.
			createTableForDynamic(db);
			createTableForCallLog(db);
			createTableForSmsCallBack(db);
			createTableForMedia(db);//创建媒体库表
			// 通讯录
			ContactDBUtil.createTables(db);
			// IM
			ChatDBUtil.createTableForIMessage(db);
			ChatDBUtil.createTableForISession(db);
			ChatDBUtil.createTriggerForIMessage(db);
			ChatDBUtil.createTaleForIMGroups(db);
			ChatDBUtil.createTableGroupMembers(db);
			ChatDBUtil.createTableSystemNotice(db);
			ChatDBUtil.createTriggerForSystemNotice(db);
			ChatDBUtil.createImgInfoTable(db);

		}

		private void createTableForUser(SQLiteDatabase db) {
			StringBuilder sbString = new StringBuilder();
			sbString.append("CREATE TABLE IF NOT EXISTS ");
			sbString.append(TABLES_USERINFO);
			// The id is an autoincrement key, so repeated inserts for the same FUID add new rows.
			// insertOrUpdate with a FUID where clause is needed to keep one row per user.
			sbString.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
			sbString.append(", FUID INTEGER");
			sbString.append(", FUserName TEXT");
			sbString.append(", FName TEXT");
			sbString.append(", FNickName TEXT");
			sbString.append(", Password TEXT");
			sbString.append(", FMobiPhone TEXT");
			sbString.append(", FSex TEXT");
			sbString.append(", FHeadURL TEXT");
			sbString.append(", FHeadURLBig TEXT");
			sbString.append(", FRID TEXT");
			sbString.append(", LOrgan TEXT");
			sbString.append(", FCoin INTEGER");
			sbString.append(", FScore INTEGER");
			sbString.append(", OUserGrade TEXT");
			sbString.append(", FLastMsgTitle TEXT");
			sbString.append(", FLocalCount INTEGER");
			sbString.append(", FStatusCode INTEGER");
			sbString.append(", FUnReadOrgCount INTEGER");
			sbString.append(", FUnReadSysCount INTEGER");
			sbString.append(", FUnReadUsrCount INTEGER");
			sbString.append(", FUnTaskCount INTEGER");
			sbString.append(", OUserCloAcc TEXT");
			sbString.append(", UserInfo TEXT");
			sbString.append(" )");
			db.execSQL(sbString.toString());
		}

		/** 创建用户组织权限表 */
		private void createTableForUserOrgn(SQLiteDatabase db) {
			StringBuilder sbString = new StringBuilder();
			sbString.append("CREATE TABLE IF NOT EXISTS ");
			sbString.append(TABLES_USERORGN);
			// Stores one row per organisation entry, with FUID pointing to the user and FIsDefault
			// as an integer flag.
			sbString.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,FIsDefault integer,FName varchar,FUOID varchar,FUID integer");
			sbString.append(");");

			db.execSQL(sbString.toString());
		}

		// 创建组织动态表
		private void createTableForDynamic(SQLiteDatabase db) {
			StringBuilder sbString = new StringBuilder();
			sbString.append("CREATE TABLE IF NOT EXISTS ");
			sbString.append(TABLES_DYNAMIC);
			// The key is text, so callers must supply a unique id; inserting a duplicate makes
			// insert() return -1.
			sbString.append("(id TEXT PRIMARY KEY");
			sbString.append(", FId TEXT");
			sbString.append(", FTitle TEXT");
			sbString.append(", FType TEXT");
			sbString.append(", FCount INTEGER");
			sbString.append(", FHeadURL TEXT");
			sbString.append(", FOrgId TEXT");
			sbString.append(", FOrgName TEXT");
			sbString.append(", FUName TEXT");
			sbString.append(", FContent TEXT");
			sbString.append(", FTime TEXT");
			sbString.append(" )");
			db.execSQL(sbString.toString());
		}

		// 创建通话记录表
		private void createTableForCallLog(SQLiteDatabase db) {
			StringBuilder strcp = new StringBuilder();
			strcp.append("CREATE TABLE IF NOT EXISTS ");
			strcp.append(TABLES_CALLLOG);
			strcp.append("(id TEXT PRIMARY KEY");
			strcp.append(", FSMID TEXT");
			strcp.append(",Contact TEXT");
			strcp.append(",PhoneNum TEXT");
			strcp.append(",Region TEXT");
			strcp.append(",CallTime TEXT");
			strcp.append(",CallType TEXT");
			strcp.append(",Company TEXT");
			strcp.append(",Duration TEXT");
			strcp.append(",HeadImgUrl TEXT");
			strcp.append(",Job TEXT");
			strcp.append(" )");
			db.execSQL(strcp.toString());

			// Stops two log rows with the same phone number and call time. A second insert of such
			// a pair fails and returns -1.
			StringBuilder strIndex = new StringBuilder();
			strIndex.append("CREATE UNIQUE INDEX IF NOT EXISTS CALL_UNIQUE ON ");
			strIndex.append(TABLES_CALLLOG);
			strIndex.append("(");
			strIndex.append("PhoneNum");
			strIndex.append(",");
			strIndex.append("CallTime");
			strIndex.append(")");

			db.execSQL(strIndex.toString());
		}

		/** 创建短信回呼表 */
		private void createTableForSmsCallBack(SQLiteDatabase db) {
			StringBuilder strcp = new StringBuilder();
			strcp.append("CREATE TABLE IF NOT EXISTS ");
			strcp.append(TABLES_SMS_CALL_BACK);
			// FNewTime is declared Long, which SQLite gives integer affinity.
			strcp.append("(id TEXT PRIMARY KEY");
			strcp.append(",FPhoneNumber varchar");
			strcp.append(",FNewTime Long");
			strcp.append(")");

			db.execSQL(strcp.toString());
		}

		/**
		 * 创建媒体库表及媒体纪录表
		 * @param db
		 */
		private void createTableForMedia(SQLiteDatabase db){
			/**
			 * 媒体库表
			 */
			String TBSiteBaseInfo = "create table IF NOT EXISTS TBSiteBaseInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,FCreator varchar,FHasIntro integer default 0,FHeadBigURL varchar,FHeadURL varchar,FLinkEmail varchar,FLinkPerson varchar,FLinkPhone varchar,FIsGroupSite integer default 0,FIsRealAudit integer default 0,FMemo varchar,FName varchar,FRegionName varchar,FSCode varchar,FSiteType integer default 0,FIsOpenRemark integer default 0,FIsVoiceUse integer default 1,FJoinNeedField varchar,FVerifyCode integer,FRecommCode integer,FMemberRelLastGetTime varchar(20),mediaArticleUpdateNum integer default 0,FMembCount integer default 0);";
			// Site details keyed by FSCode, which the relation tables and the TBSite view
			// reference.
			db.execSQL(TBSiteBaseInfo);

			/**
			 * 用户媒体库标记表
			 */
			String TBMediaSiteBaseInfo = "create table IF NOT EXISTS TBMediaSiteBaseInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,FHeadURL varchar,FMemo varchar,FName varchar,FUID integer,FRegionName varchar,FSCode varchar,FOrderType integer default 1,FSiteType integer default 0,mediaNoticeLastGetTime varchar,mediaArticleUpdateNum integer default 0);";
			db.execSQL(TBMediaSiteBaseInfo);


			/**
			 * 用户组织关系表
			 */
			String Tbuser_Media_Site = "CREATE TABLE IF NOT EXISTS Tbuser_Media_Site (_id INTEGER PRIMARY KEY,FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FUpSCode varchar,FStickDate varchar,FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,FCount integer default 0,FDataRightCode integer default 0,FOrderType integer default 1,FIsGroupUser integer default 0,type integer DEFAULT 0);";
			// Links a user FUID to a site FScode. The REFERENCES clauses name TBSiteBaseInfo and
			// Tbuser_VoIp.
			db.execSQL(Tbuser_Media_Site);

			/**
			 * 可以让用户选择的信息类型
			 */
			String TBMediaSiteColumn = "create table IF NOT EXISTS TBMediaSiteColumn(_id INTEGER PRIMARY KEY,FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FIsOpenMobi INTEGER,FName VARCHAR,FOrderNo INTEGER,FSCID VARCHAR,FType integer);";
			db.execSQL(TBMediaSiteColumn);
			/**
			 * 广告或推广类信息（媒体信息）
			 */
			String tbMediaNoticeAd = "CREATE TABLE IF NOT EXISTS tbMediaNoticeAd( _id INTEGER PRIMARY KEY,FColType INTEGER,FNID varchar,FShowType INTEGER,FTitle varchar,FPartCount INTEGER,FPubTime varchar,FRemarkCount INTEGER,FTitleImgUrl varchar,FAdType INTEGER,FBodyType INTEGER,FLastRemarkTime varchar,FOutUrl varchar,isHeadLine INTEGER,FSCID varchar,FSCode varchar);";
			db.execSQL(tbMediaNoticeAd);

			/**
			 *  媒体信息
			 */
			String tbMediaNotice = "CREATE TABLE IF NOT EXISTS tbMediaNotice( _id INTEGER PRIMARY KEY,FColType INTEGER,FNID varchar,FShowType INTEGER,FTitle varchar,FPartCount INTEGER,FPubTime varchar,FRemarkCount INTEGER,FTitleImgUrl varchar,FBodyType INTEGER,FContentHasImage INTEGER,FContentHasVideo INTEGER,FLastRemarkTime varchar,isTopLine INTEGER,FSCID varchar,FSCode varchar);";
			db.execSQL(tbMediaNotice);

			String Tbuser_Site = "CREATE TABLE IF NOT EXISTS Tbuser_Site(_id INTEGER PRIMARY KEY,FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FUpSCode varchar,FStickDate varchar,FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,FCount integer default 0,FDirLastGetTime varchar(20),FMemberLastGetTime varchar(20),FIsNeedRedown integer default 0,FDataRightCode integer default 0,FOldRightCode integer default 0,FNewRightCode integer default 0,FGroupRightCode integer default 0,FStatusCode integer default 1,FRecType integer  default 0,FOrderType integer default 1,FIsGroupUser integer default 0,type integer DEFAULT 0);";
			db.execSQL(Tbuser_Site);
			/**
			 * 用户表
			 */
			String Tbuser_VoIp = "create table if not exists Tbuser_VoIp(id integer primary key AUTOINCREMENT, mobilePhone varchar(15),voIpAccount varchar(50),FUID integer,FRID varchar(20),sex varchar(15),FUnTaskCount integer,FName varchar(50),FUserName varchar(20),FHeadURL varchar,FHeadBigURL varchar,IsUpdate BOOLEAN DEFAULT 0,LastLoginDateTime varchar(20),LastLogoutDateTime varchar(20),FSiteListLastGetTime varchar(20),FSiteDirLastGetTime varchar(20),FSiteDirLastGetCount integer,FSiteMemberLastGetTime varchar(20),FSiteMemberLastGetCount integer,FSiteMemberRelLastGetTime varchar(20),FSiteMemberRelLastGetCount integer,FSiteMemberCollectLastGetTime varchar(20),FSiteMemberCollectLastGetCount integer,FMediaLastGetTime varchar(20),LastGetMediaSiteList varchar(20),LastGetMediaSiteCount integer, FNickName  varchar(20),FMediaNewestTime varchar(20),IsLogin BOOLEAN DEFAULT 0,detaildata text,lockPassword varchar,IsUpdateAddressBook BOOLEAN DEFAULT 1);";
			db.execSQL(Tbuser_VoIp);
			/**
			 * 创建视图
			 */

			String TBSite = "CREATE VIEW IF NOT EXISTS TBSite AS SELECT user_Site.[FUID] AS FUID,user_Site.[FDataRightCode] AS FDataRightCode,user_Site.[FGroupRightCode] AS FGroupRightCode,user_Site.[FOldRightCode] AS FOldRightCode,user_Site.[FNewRightCode] AS FNewRightCode,user_Site.[FIsGroupUser] AS FIsGroupUser,user_Site.[FStickDate] AS FStickDate,user_Site.[FIsNeedRedown] AS FIsNeedRedown,user_Site.[type] AS type,user_Site.[FCount] AS FCount,user_Site.[FOrderType] AS FOrderType,user_Site.[FUpSCode] AS FUpSCode,user_Site.[FStatusCode] AS FStatusCode,user_Site.[FRecType] AS FRecType,user_Site.[FDirLastGetTime] AS FDirLastGetTime,user_Site.[FMemberLastGetTime] AS FMemberLastGetTime,user.[FSiteListLastGetTime] AS FLastGetTime,user.[FMediaLastGetTime] AS FMediaLastGetTime,user.[FMediaNewestTime] AS FMediaNewestTime,user.[FSiteDirLastGetTime] AS FSiteDirLastGetTime,user.[FSiteDirLastGetCount] AS FSiteDirLastGetCoun,user.[FSiteMemberLastGetTime] AS FSiteMemberLastGetTime,user.[FSiteMemberLastGetCount] AS FSiteMemberLastGetCount,user.[FSiteMemberRelLastGetTime] AS FSiteMemberRelLastGetTime,user.[FSiteMemberRelLastGetCount] AS FSiteMemberRelLastGetCount,user.[FSiteMemberCollectLastGetTime] AS FSiteMemberCollectLastGetTime,user.[FSiteMemberCollectLastGetCount] AS FSiteMemberCollectLastGetCount,user.[LastGetMediaSiteList] AS LastGetMediaSiteList,user.[LastGetMediaSiteCount] AS LastGetMediaSiteCount,user.[LastLoginDateTime] AS LastLoginDateTime,site.[FSCode] AS FSCode,site.[FCreator] AS FCreator,site.[FHasIntro] AS FHasIntro,site.[FHeadBigURL] AS FHeadBigURL,site.[FHeadURL] AS FHeadURL,site.[FLinkEmail] AS FLinkEmail,site.[FLinkPerson] AS FLinkPerson,site.[FLinkPhone] AS FLinkPhone,site.[FIsGroupSite] AS FIsGroupSite,site.[FIsRealAudit] AS FIsRealAudit,site.[FMemo] AS FMemo,site.[FName] AS FName,site.[FRegionName] AS FRegionName,site.[FSiteType] AS FSiteType,site.[FIsOpenRemark] AS FIsOpenRemark,site.[FIsVoiceUse] AS FIsVoiceUse,site.[FJoinNeedField] AS FJoinNeedField,site.[FRecommCode] AS FRecommCode,site.[FVerifyCode] AS FVerifyCode,site.[FMemberRelLastGetTime] AS FMemberRelLastGetTime,site.[mediaArticleUpdateNum] AS mediaArticleUpdateNum,site.[FMembCount] as FMembCount FROM  (SELECT * FROM Tbuser_Site) AS user_Site LEFT JOIN (SELECT * FROM Tbuser_VoIp) AS user  ON user_Site.[FUID]=user.[FUID] LEFT JOIN (SELECT * FROM TBSiteBaseInfo) AS site  ON user_Site.[FScode]=site.[FSCode];";
			// LEFT JOINs keep every Tbuser_Site row even when no matching user or site row exists;
			// the missing columns then read as null. It is created after the three tables it
			// selects from.
			db.execSQL(TBSite);

			/**
			 * 创建索引
			 */
			String FSCodeFSCID = "CREATE UNIQUE INDEX IF NOT EXISTS FSCodeFSCID on TBMediaSiteColumn(FSCode,FSCID)";
			// One column entry per site and column id, so inserting the same pair again fails.
			db.execSQL(FSCodeFSCID);

			// A notice is unique per site, column and notice id. Re-inserting an existing notice
			// fails and must be done as an update.
			String NoticeIndex = "CREATE UNIQUE INDEX IF NOT EXISTS NoticeIndex on tbMediaNotice(FSCode,FSCID,FNID)";
			db.execSQL(NoticeIndex);
		}
	}
}
