// Stand-in for the share SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the share service is not rebuilt here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only these six platforms exist in this stub, while the share SDK's enum lists many more.
	 */
	SMS, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, QZONE
}
