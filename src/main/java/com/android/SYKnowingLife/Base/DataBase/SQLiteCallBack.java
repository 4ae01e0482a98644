/*
 * Callback with a single method, onComplete, which receives one SQLCallBackType value.
 */
package com.android.SYKnowingLife.Base.DataBase;

public interface SQLiteCallBack {
	public void onComplete(SQLCallBackType afterAction); 
}
