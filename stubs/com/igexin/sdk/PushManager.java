// Stand-in for the push SDK (com.igexin.sdk.PushManager): no push service runs here, so no client id and no push arrive.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}
