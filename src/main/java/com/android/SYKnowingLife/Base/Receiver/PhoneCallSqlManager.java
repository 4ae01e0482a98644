/*
 * A lazily created single instance reads and writes the call-back table through the base class's
 * SQL helpers, matching rows by FPhoneNumber. reset releases the current instance so the next
 * getInstance builds a new one.
 */
package com.android.SYKnowingLife.Base.Receiver;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;

public class PhoneCallSqlManager extends AbstractSQLManager {
	private static PhoneCallSqlManager sInstance;

	public static PhoneCallSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new PhoneCallSqlManager();
		}
		return sInstance;
	}

	public static void reset() {
		getInstance().release();
		sInstance = null;
	}

	public Cursor getCursor(String incoming_number) {
		StringBuilder _SQL = new StringBuilder();
		_SQL.append("SELECT * FROM ").append(TABLES_SMS_CALL_BACK)
		.append(" where FPhoneNumber = ?");
		// The number is bound as a query argument, not joined into the SQL text. A null number is
		// bound as the string "null".
		return rawQuery(_SQL.toString(), new String[] { String.valueOf(incoming_number) });
	}

	public void insertOrUpdate(String[] arrColName, Object[] arrField) {
		this.insertOrUpdate(TABLES_SMS_CALL_BACK, arrColName, arrField, null);
	}
	public void updataDataByRequest(ContentValues values, String incoming_number) {
		updataDataByRequest(TABLES_SMS_CALL_BACK, values, " FPhoneNumber = ? ",
				new String[] { incoming_number });
	}
}
