/*
 * Central lookups for the server base address, read from a string resource on every call, and for
 * preference keys. The URL getters build on one another, so changing getServerRoot moves all of
 * them.
 */
package com.android.SYKnowingLife;

import com.android.KnowingLife.xfxc.zhct.R;

/**
 * Server addresses and preference keys. The server root is the string resource server_root.
 */
public class Constant {

	public static final String S_FV_X = "fv_x";
	public static final String S_FV_Y = "fv_y";
	public static final String S_SYN_CALL_LOG_DATE = "syn_call_log_date";
	public static final String S_APP_UID = "app_uid";
	public static final String S_TRAFFIC_TOTAL = "traffic_total";

	public static String getServerRoot() {
		return KLApplication.getInstance().getString(R.string.server_root);
	}

	public static String getServiceRoot() {
		return getServerRoot();
	}

	/** The web service base, ending in "/"; PostRequest appends "v10/" and the action. */
	public static String getServiceURL() {
		return getServiceRoot() + "/";
	}

	/** Share pages; callers append the page and its id, e.g. "GoodsShared?id=". */
	public static String getLocalInfoShareURL() {
		return getServerRoot() + "/SharePage/";
	}
}
