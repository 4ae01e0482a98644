/*
 * Wraps one private SharedPreferences file in static getters and setters that scope most keys to
 * the current user. getInstance opens the file from the application context and keeps it in a
 * static field. Every accessor calls getInstance first, so the field is set before it is read. The
 * typed get and set methods append the application's FUID to the key, so one name holds a separate
 * value per user. The Fuid and BL pairs use the key unchanged for values shared by all users.
 * Every setter writes with commit.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.SYKnowingLife.KLApplication;

import java.util.Set;

public class SharedPreferencesUtil {

	/**
	 * Opened once by getInstance and shared by all the static methods.
	 */
	private static SharedPreferences mSharedPreferences = null;

	private static String CONFIG_PREFERENCE_NAME = "KnowingLife_Preference";

	/**
	 * Each setter replaces this with a fresh editor before writing, so it carries nothing from one
	 * call to the next.
	 */
	private static SharedPreferences.Editor editor = null;

	public static SharedPreferencesUtil getInstance() {
		if (null == mSharedPreferences) {
			// The preferences object is created once and shared by all calls.
			mSharedPreferences = KLApplication.getInstance()
					.getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		// The returned object has no instance state; the only effect callers rely on is that the
		// preferences field is now set.
		return new SharedPreferencesUtil();
	}

	/**
	 * Checks whether a value is stored for the key of the current user
	 */
	public static boolean contains(String strKey) {
		getInstance();
		// Example: key "notice" with FUID 42 is looked up as "notice42". The suffix is whatever
		// getFUID returns at call time, so values written under one user are not found once it
		// changes.
		strKey += KLApplication.getInstance().getFUID();
		return mSharedPreferences.contains(strKey);
	}

	public static int getIntValueByKey(String strKey, int defValue) {
		getInstance();
		strKey += KLApplication.getInstance().getFUID();
		return mSharedPreferences.getInt(strKey, defValue);
	}

	public static String getStringValueByKey(String strKey, String value) {
		getInstance();
		strKey += KLApplication.getInstance().getFUID();
		return mSharedPreferences.getString(strKey, value);
	}

	public static float getfloatValueByKey(String key, float value) {
		getInstance();
		key += KLApplication.getInstance().getFUID();
		return mSharedPreferences.getFloat(key, value);
	}

	public static boolean getBooleanValueByKey(String strKey, Boolean value) {
		getInstance();
		strKey += KLApplication.getInstance().getFUID();
		// value must not be null, because it is unboxed for getBoolean.
		return mSharedPreferences.getBoolean(strKey, value);
	}

	public static long getLongValueByKey(String strKey, long value) {
		getInstance();
		strKey += KLApplication.getInstance().getFUID();
		return mSharedPreferences.getLong(strKey, value);
	}

	public static void setBooleanValueByKey(String strKey, boolean value) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		// commit writes synchronously on the calling thread, and its success result is ignored.
		editor.putBoolean(strKey, value).commit();
	}

	public static void setStringValueByKey(String strKey, String vlue) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		editor.putString(strKey, vlue).commit();
	}

	public static void setIntValueByKey(String strKey, int value) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		editor.putInt(strKey, value).commit();
	}

	public static void setFloatValueByKey(String strKey, Float value) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		// A null value would throw here when it is unboxed for putFloat.
		editor.putFloat(strKey, value).commit();
	}

	public static void setLongValueByKey(String strKey, Long value) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		editor.putLong(strKey, value).commit();
	}

	/**
	 * putStringSet needs API level 11; the annotation only silences lint about this.
	 */
	@SuppressLint("NewApi")
	public static void setStringSetByKey(String strKey, Set<String> value) {
		getInstance();
		editor = mSharedPreferences.edit();
		strKey += KLApplication.getInstance().getFUID();
		editor.putStringSet(strKey, value).commit();
	}

	public static void setFuidValueByKey(String strKey, String value) {
		getInstance();
		editor = mSharedPreferences.edit();
		// No FUID suffix is added, so the key is shared across users; getFuidValueByKey reads it
		// back.
		editor.putString(strKey, value).commit();
	}

	public static String getFuidValueByKey(String strKey, String value) {
		getInstance();
		return mSharedPreferences.getString(strKey, value);
	}
	public static void setBLValueByKey(String strKey, boolean value) {
		getInstance();
		editor = mSharedPreferences.edit();
		editor.putBoolean(strKey, value).commit();
	}

	/**
	 * Reads keys written by setBLValueByKey without the FUID suffix, so a key written by
	 * setBooleanValueByKey is not found here.
	 */
	public static boolean getBLValueByKey(String strKey, boolean value) {
		getInstance();
		return mSharedPreferences.getBoolean(strKey, value);
	}
 
}
