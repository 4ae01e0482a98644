/*
 * Copies the device's call log into the app's own call-log table and reads it back as CallEntity
 * lists, either one summary row per number or every call to one number. synchContact queries
 * system calls dated at or after a timestamp kept in SharedPreferences. It splits each number with
 * GetSection to look up a region in the assets database, and writes the rows through one compiled
 * REPLACE statement inside a transaction. It then saves the current time as the next starting
 * point. getCallLog reads the stored rows and hands each entry to ContactSQLManager; callers reach
 * the class through a lazily built shared instance that reset releases and drops.
 */
package com.android.SYKnowingLife.Extend.Dynamic.DataBase;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;
import com.android.SYKnowingLife.Base.DataBase.AssetsDatabaseManager;
import com.android.SYKnowingLife.Base.Receiver.AreaCode;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;

public class CallLogSQLManager extends AbstractSQLManager {

	private static CallLogSQLManager sInstance = null;

	/**
	 * Builds the shared instance on the first call and returns that same object until reset clears
	 * the field.
	 */
	public static CallLogSQLManager getInstance() {
		if (sInstance == null)
			sInstance = new CallLogSQLManager();
		return sInstance;
	}

	/**
	 * release runs on the current instance (getInstance creates one first if none exists) before
	 * the field is cleared, so the next getInstance builds a fresh manager.
	 */
	public static void reset() {
		getInstance().release();
		sInstance = null;
	}

	public static final String[] PHONES_PROJECTION = new String[] {
			Phone.NUMBER, Phone.DISPLAY_NAME };

	/** 区号 */
	public final static String[] AREA_CODE = { "010", "020", "021", "022",
			"023", "024", "025", "027", "028", "029" };
	/** 5位区号 */
	public final static String[] AREA_FIVE_CODE = { "05953", "05956", "05957",
			"08017", "08051", "08020", "08054", "08056", "08057", "08059",
			"08061", "08062", "08067", "08069", "08078", "08081" };

	/**
	 * Caps how many system call-log rows one synchContact pass copies; with 500, the pre-decrement
	 * loop lets the counter run 499 down to 0, so exactly 500 rows at most.
	 */
	private static final int MAX_READ = 500;

	/**
	 * Order matters: synchContact reads these by index, 0 number, 1 date, 2 duration, 3 type, 4
	 * cached name.
	 */
	final String[] PROJECTION_STRINGS = new String[] { CallLog.Calls.NUMBER,
			CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE,
			CallLog.Calls.CACHED_NAME, CallLog.Calls._ID };

	/**
	 * Returns true when the query found at least one call at or after the saved timestamp, false
	 * when none were found or the query threw; on a throw the timestamp is left unchanged, so the
	 * next call queries the same window again.
	 */
	public boolean synchContact() {
		// The default 0 makes the first sync take every call in the system log, up to MAX_READ.
		long mDate = SharedPreferencesUtil.getLongValueByKey(Constant.S_SYN_CALL_LOG_DATE, 0l);
		final String[] SqlArgs = { mDate + "" };
		String sql = "date>=?";
		Cursor phoneCursor = null;
		boolean mHas = false;
		try {
			// 获取记录
			phoneCursor = KLApplication.getInstance().getContentResolver().query(CallLog.Calls.CONTENT_URI,
					PROJECTION_STRINGS, sql, SqlArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
			return mHas;
		}

		if (phoneCursor != null && phoneCursor.getCount() > 0) {
			mHas = true;
			int mGetContactCount = MAX_READ;
			// With REPLACE, SQLite deletes any existing row that conflicts on a unique key before
			// inserting, so a clashing row is overwritten rather than failing the statement.
			final String cmd = "REPLACE INTO " + AbstractSQLManager.TABLES_CALLLOG + "(" + CallLogColumn.PHONENUM + ","
					+ CallLogColumn.CALLTIME + "," + CallLogColumn.DURATION + "," + CallLogColumn.CALLTYPE + ","
					+ CallLogColumn.CONTACT + "," + CallLogColumn.REGION + ") VALUES (?,?,?,?,?,?)";
			SQLiteStatement state = compileStatement(cmd);
			beginTransaction();
			// The counter is tested before moveToNext, so the cursor stops after MAX_READ rows;
			// DEFAULT_SORT_ORDER sorts newest first, so with 700 new calls the newest 500 are
			// stored, and the older 200 fall outside the next window once the timestamp moves to
			// now.
			while (--mGetContactCount >= 0 && phoneCursor.moveToNext()) {
				mDate = System.currentTimeMillis();
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(0);
				long mTime = phoneCursor.getLong(1);
				int mBranchExtNumber = phoneCursor.getInt(2);
				int mType = phoneCursor.getInt(3);
				// 得到联系人名称
				String mContactName = phoneCursor.getString(4);
				// The region lookup uses the number returned by CallUtil.getNumber, while the raw
				// system number is what gets stored and later grouped on.
				String strNumber = CallUtil.getNumber(phoneNumber);
				AreaCode mAreaCode = GetSection(strNumber);
				// The head is the area code or the first seven mobile digits from GetSection, and
				// it stays null for numbers GetSection cannot split.
				String mRegin = AssetsDatabaseManager.getManager().GetSite(mAreaCode.getHead(), strNumber);
				state.bindString(1, phoneNumber);
				state.bindLong(2, mTime);
				state.bindLong(3, mBranchExtNumber);
				state.bindLong(4, mType);
				// Null name and region become empty strings because SQLiteStatement.bindString
				// throws on null.
				state.bindString(5, mContactName == null ? "" : mContactName);
				state.bindString(6, mRegin == null ? "" : mRegin);
				state.executeInsert();
				// Clears the parameters so the same compiled statement can be reused for the next
				// row.
				state.clearBindings();
			}
			// Marks success and ends the transaction, so all rows of the pass are committed
			// together.
			setTransactionSuccessful();
			endTransaction();
			state.close();
		}
		closeCursor(phoneCursor);
		// Saved even when no calls were found, so the next pass only asks for calls dated from now
		// on.
		SharedPreferencesUtil.setLongValueByKey(Constant.S_SYN_CALL_LOG_DATE, System.currentTimeMillis());
		return mHas;
	}

	/**
	 * A null or empty number yields one row per stored number with its call count; any other
	 * number yields every stored call to that exact number, newest first. An exception while
	 * reading is swallowed and the entries built so far are returned.
	 */
	public ArrayList<CallEntity> getCallLog(String sPhoneNum) {
		ArrayList<CallEntity> mCallEntry = new ArrayList<CallEntity>();
		Cursor mCursor = null;
		String sql = "";
		String[] selectionArgs = null;
		boolean mHas = false;
		if (sPhoneNum == null || sPhoneNum.isEmpty()) {
			mHas = true;
			// SQLite takes the bare columns of a group from the row holding max(CallTime), so each
			// number's duration, type, contact and region come from its latest call.
			sql = "select count(" + CallLogColumn.PHONENUM + ") as count," + CallLogColumn.PHONENUM + ","
					+ CallLogColumn.DURATION + "," + CallLogColumn.CONTACT + "," + CallLogColumn.CALLTIME + ","
					+ CallLogColumn.CALLTYPE + "," + CallLogColumn.REGION + ", max(" + CallLogColumn.CALLTIME
					+ ") from " + AbstractSQLManager.TABLES_CALLLOG + " group by " + CallLogColumn.PHONENUM
					+ " ORDER BY " + CallLogColumn.CALLTIME + " desc";
		} else {
			sql = "select " + CallLogColumn.PHONENUM + "," + CallLogColumn.DURATION + "," + CallLogColumn.CONTACT + ","
					+ CallLogColumn.CALLTIME + "," + CallLogColumn.CALLTYPE + "," + CallLogColumn.REGION + " from "
					+ AbstractSQLManager.TABLES_CALLLOG + " where " + CallLogColumn.PHONENUM
					+ "=? ORDER BY " + CallLogColumn.CALLTIME + " DESC";
			selectionArgs = new String[] { sPhoneNum };
		}
		mCursor = rawQuery(sql, selectionArgs);
		try {
			if (mCursor != null && mCursor.getCount() > 0) {
				while (mCursor.moveToNext()) {
					CallEntity mEntry = new CallEntity();
					String mPhoneNumber = mCursor.getString(mCursor
							.getColumnIndexOrThrow(CallLogColumn.PHONENUM));
					String mLocalName = mCursor.getString(mCursor
							.getColumnIndexOrThrow(CallLogColumn.CONTACT));
					mEntry.setsPhoneNum(mPhoneNumber);
					mEntry.setiDuration(mCursor.getInt(mCursor.getColumnIndexOrThrow(CallLogColumn.DURATION)));
					mEntry.setlCallTime(mCursor.getLong(mCursor.getColumnIndexOrThrow(CallLogColumn.CALLTIME)));
					mEntry.setiCallType(mCursor.getInt(mCursor.getColumnIndexOrThrow(CallLogColumn.CALLTYPE)));
					mEntry.setsRegion(mCursor.getString(mCursor.getColumnIndexOrThrow(CallLogColumn.REGION)));
					mEntry.setLocalName(mLocalName);
					// Only the grouped query has a count column; getColumnIndexOrThrow would throw
					// in the per-number query.
					if (mHas) {
						mEntry.setCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("count")));
					}
					// 0: 已添加为联系人, 1: 未添加
					if (mPhoneNumber.length() > 3 && mLocalName != null && !mLocalName.isEmpty()) {
						mEntry.setIsAdd(0);
					} else {
						mEntry.setIsAdd(1);
					}
					ContactSQLManager.getInstance().setCallEntity(mEntry, CallUtil.getNumber(mPhoneNumber));
					mCallEntry.add(mEntry);
				}

			}
		} catch (Exception e) {
		} finally {
			closeCursor(mCursor);
		}
		return mCallEntry;
	}

	public boolean updateSiteMemberInfoIsCollect(String siteCode, String FSMID, boolean isCollect) {
		final ContentValues values = new ContentValues();
		values.put("isCollect", isCollect);
		return updataDataByRequest(AbstractSQLManager.TABLES_CALLLOG, values, "siteCode =? and siteMemberId=? ",
				new String[] { siteCode, FSMID });
	}

	/**
	 * Returns the number of rows deleted; the match is on the stored raw string, so a differently
	 * formatted number removes nothing.
	 */
	public int deleteItem(String sNumber) {
		int result = delete(AbstractSQLManager.TABLES_CALLLOG, " " + CallLogColumn.PHONENUM + "=? ", new String[] { sNumber });
		return result;
	}

	/**
	 * Queries the contacts provider's phone filter for the number and returns the first match's
	 * contact URI, or null when nothing matches or the lookup throws.
	 */
	public Uri getImageURI(Context mContext, String sNumber) {
		Uri uri = null;
		Uri uriNumber2Contacts = Uri.parse("content://com.android.contacts/data/phones/filter/" + sNumber);
		Cursor cursorCantacts = mContext.getContentResolver().query(uriNumber2Contacts, null, null, null, null);
		try {
			if (cursorCantacts.getCount() > 0) { // 若查询结果大于0,则表示有联系人
				cursorCantacts.moveToFirst();
				Long contactID = cursorCantacts.getLong(cursorCantacts
						.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
			}
		} catch (Exception e) {

		} finally {
			closeCursor(cursorCantacts);
		}
		return uri;
	}

	/**
	 * Opens the system insert-or-edit contact screen with the number prefilled as a mobile phone.
	 */
	public void insertNumber(Context mContext, String sPhoneNumber) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, sPhoneNumber); // 默认手机一栏
		intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_MOBILE);
		mContext.startActivity(intent);
	}

	/**
	 * 拆分电话号码 如果为手机号码 则分成前7位和后4位 如果为固话 则分成 区号,除去区号剩下的号码为一组
	 * 
	 * @param sNumber
	 * @return
	 */
	public AreaCode GetSection(String sNumber) {
		// Examples: "01012345678" gives head "010" and end "12345678". "059531234567" misses the
		// three-digit list, then matches "05953". "07551234567" matches neither list and falls
		// back to head "0755". "13812345678" gives head "1381234", end "5678" and flag 1; null or
		// empty gives flag 4.
		AreaCode mCode = new AreaCode();
		mCode.setNumber(sNumber);
		if (sNumber != null && !sNumber.equals("")) {
			if (sNumber.startsWith("0")) { // 是否为座机
				// The length guard means a bare "010" is not split; a three-digit code needs at
				// least one digit after it.
				for (int i = 0; i < AREA_CODE.length && sNumber.length() > 3; i++) {
					// 是否为3位区号 如：010
					if (AREA_CODE[i].equals(sNumber.substring(0, 3))) {
						mCode.setEnd(sNumber.substring(3, sNumber.length()));
						mCode.setHead(AREA_CODE[i]);
						break;
					}
				}
				if (mCode.getHead() == null) {
					for (int i = 0; i < AREA_FIVE_CODE.length && sNumber.length() > 5; i++) {
						// 是否为5位区号 如：05953
						if (AREA_FIVE_CODE[i].equals(sNumber.substring(0, 5))) {
							mCode.setEnd(sNumber.substring(5, sNumber.length()));
							mCode.setHead(AREA_FIVE_CODE[i]);
							break;
						}
					}
				}
				// A landline too short for any split, such as "0123", keeps a null head but is
				// still flagged 2.
				if (mCode.getHead() == null && sNumber.length() > 4) {
					mCode.setEnd(sNumber.substring(4, sNumber.length()));
					mCode.setHead(sNumber.substring(0, 4));
				}
				mCode.setFlag(2); // 座机
			} else {
				// Only numbers of exactly 11 characters that do not start with 0 count as mobile;
				// other lengths get flag 3 and no head.
				if (sNumber.length() == 11) {
					mCode.setEnd(sNumber.substring(7, sNumber.length()));
					mCode.setHead(sNumber.substring(0, 7));
					mCode.setFlag(1); // 手机
				} else {
					mCode.setFlag(3); // 其他号码
				}
			}
		} else {
			mCode.setFlag(4); // 空号码
		}
		return mCode;
	}
}
