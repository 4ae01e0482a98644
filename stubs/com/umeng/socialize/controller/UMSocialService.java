// Stand-in for the share SDK's share service (com.umeng.socialize.controller.UMSocialService): a share never reaches a platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig mConfig = new SocializeConfig();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	/** The text and image of the next share; they go nowhere, as the share does not go out. */
	public void setShareContent(String content) {
	}

	/**
	 * Drops the image, whereas the share SDK's service keeps it as the media of the next share.
	 */
	public void setShareMedia(UMImage image) {
	}

	/**
	 * No platform can be reached from here, so the share does not go out: the listener hears
	 * StatusCode.ST_CODE_ERROR on the main thread.
	 */
	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, StatusCode.ST_CODE_ERROR);
			}
		});
	}
}
