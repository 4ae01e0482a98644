/*
 * Three values passed to SQLiteCallBack.onComplete to label a finished operation.
 */
package com.android.SYKnowingLife.Base.DataBase;

public enum SQLCallBackType {
	defaultType,
	DB,
	NET,
}
