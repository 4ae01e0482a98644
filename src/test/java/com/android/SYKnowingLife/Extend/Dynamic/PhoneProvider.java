/*
 * Serves the call log and contacts providers during tests. Each `query` or `insert` on the call
 * log goes to one in-memory SQLite table, and every contacts query returns no rows. `install` must
 * run before code under test resolves either authority.
 */
package com.android.SYKnowingLife.Extend.Dynamic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's call log and contacts, which Robolectric has no provider for: the calls a test inserts
 * into CallLog.Calls through the ContentResolver, and an address book without entries.
 */
public class PhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	public static void install() {
		// Both authorities map to this class, and `query` tells them apart by the URI's authority
		// alone.
		Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		// A null path gives a database that exists only in memory, so inserted calls last only as
		// long as this provider. The column names match the `CallLog.Calls` constants, so callers
		// can use those constants as keys.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
			// An empty cursor with just the contact id column, so any contacts lookup finds
			// nothing.
			return new MatrixCursor(new String[] { ContactsContract.Data.CONTACT_ID });
		}
		// The path is ignored, so any call log URI reads the same table; grouping and having are
		// always null.
		return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the caller's URI; `SQLiteDatabase.insert` yields -1 when
		// the row is not written.
		return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
