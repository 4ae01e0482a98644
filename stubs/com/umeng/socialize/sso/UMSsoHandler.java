// Stand-in for the share SDK's single sign-on handler (com.umeng.socialize.sso.UMSsoHandler): no platform signs in here.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	/** Takes the sign-in result that a platform's screen hands back to the calling activity. */
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
