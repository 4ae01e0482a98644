// Stand-in for the WeChat SDK's send request (com.tencent.mm.sdk.modelmsg.SendMessageToWX): WeChat is not installed here.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** To one chat. */
		public static final int WXSceneSession = 0;
		/** To the sender's timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
