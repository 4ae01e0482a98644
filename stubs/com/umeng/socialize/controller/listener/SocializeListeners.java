// Stand-in for the share SDK's listeners (com.umeng.socialize.controller.listener.SocializeListeners): only the post listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {

	/** Hears how a share ended: eCode is StatusCode.ST_CODE_SUCCESSED when the platform took it. */
	public interface SnsPostListener {
		void onComplete(SHARE_MEDIA platform, int eCode);
	}
}
