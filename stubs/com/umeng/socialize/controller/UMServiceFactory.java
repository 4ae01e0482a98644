// Stand-in for the share SDK's service factory (com.umeng.socialize.controller.UMServiceFactory): the share service is not rebuilt here.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
