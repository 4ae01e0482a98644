// Stand-in for the share SDK's per-service settings (com.umeng.socialize.bean.SocializeConfig): no platform signs in here.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/**
	 * No platform's single sign-on is set up here, so no request code has a handler: callers skip
	 * the hand-back of the sign-in result.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
