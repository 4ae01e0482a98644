// Stand-in for the WeChat SDK's web page content (com.tencent.mm.sdk.modelmsg.WXWebpageObject): WeChat is not installed here.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
