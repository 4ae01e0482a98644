/*
 * Keeps one lazily created instance; reset() releases it and clears the field so the next
 * getInstance() builds a fresh one.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat.DataBase;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;

/**
 * Group system notices of the chat. Nothing reaches them here; the user's logout resets it with
 * the other chat managers.
 */
public class GroupNoticeSqlManager extends AbstractSQLManager {

	private static GroupNoticeSqlManager sInstance = null;

	public static GroupNoticeSqlManager getInstance() {
		if (sInstance == null)
			sInstance = new GroupNoticeSqlManager();
		return sInstance;
	}

	public static void reset() {
		// Calling reset() when no instance exists first creates one, then releases it.
		getInstance().release();
		sInstance = null;
	}
}
