/*
 * Keeps the context and user from the last init() in static fields shared by the whole process.
 * logout() clears only the user, so getContext() still returns the last context and is null before
 * any init().
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

import android.content.Context;

/**
 * Glue to the cloud IM service. The service is not part of this build and reaches no server, so
 * init only keeps the signed-in account; chats are kept in the local chat tables.
 */
public class SDKCoreHelper {

	public enum Connect {
		ERROR
	}

	private static Context mContext;
	private static ClientUser mClientUser;

	public static void init(Context context, ClientUser user) {
		mContext = context;
		mClientUser = user;
	}

	public static void logout() {
		mClientUser = null;
	}

	public static Context getContext() {
		return mContext;
	}
}
