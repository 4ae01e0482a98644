// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI): WeChat is not installed here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands the request to WeChat; false when it was not sent. */
	boolean sendReq(SendMessageToWX.Req req);
}
