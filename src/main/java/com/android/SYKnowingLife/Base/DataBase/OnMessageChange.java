/*
 * Listener type that DBOperation registers and unregisters, and it receives one string on each
 * change.
 */
package com.android.SYKnowingLife.Base.DataBase;

public interface OnMessageChange {
	public void onChanged(String afterAction); 
}
