// Stand-in for the share SDK's result codes (com.umeng.socialize.bean.StatusCode): the share service is not rebuilt here.
package com.umeng.socialize.bean;

public class StatusCode {
	/** The platform took the share. */
	public static final int ST_CODE_SUCCESSED = 200;
	/** The share did not reach the platform. */
	public static final int ST_CODE_ERROR = 40000;
}
