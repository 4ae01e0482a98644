/*
 * getInstance makes one process-wide ShareManager lazily, and its single service controller
 * carries every share. postShared loads the content text and image onto that controller, then
 * posts to the chosen platform. The SnsPostListener's status code decides between calling the
 * SharedCallBack and showing a toast. init and configPlatforms have empty bodies, so calling them
 * or not changes nothing. Because the controller is shared, content set for one share stays on it
 * until the next postShared replaces it.
 */
package com.KnowingLife.Core.UmengShare;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a text and an image to a platform through the share SDK. The SharedCallBack hears only
 * a share that went out; one that did not is told to the user.
 */
public class ShareManager {

	/**
	 * Made on the first getInstance call and kept for the life of the process.
	 */
	private static ShareManager sInstance;

	/**
	 * Made once per ShareManager; content and media set on it persist between postShared calls.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
			RequestType.SOCIAL);

	public interface SharedCallBack {
		void onSharedComplete();
	}

	public static ShareManager getInstance() {
		if (sInstance == null) {
			sInstance = new ShareManager();
		}
		return sInstance;
	}

	/**
	 * The app's ids and keys for QQ zone and WeChat. The share SDK here is a stand-in that reaches
	 * no platform, so it has no sign-in to give them to.
	 */
	public void init(String qzoneId, String qzoneKey, String weixinId, String weixinSecret) {
	}

	/** Sets up the platforms' sign-in for the activity; the stand-in SDK has none to set up. */
	public void configPlatforms(Activity activity) {
	}

	/**
	 * Shares content and image to the platform. The stand-in SDK keeps no title or link, so
	 * those go nowhere.
	 */
	public void postShared(Context context, SHARE_MEDIA platform, String title, String content,
			String targetUrl, UMImage image, final SharedCallBack callBack) {
		// The toast uses the application context, so the listener does not keep the caller's
		// context.
		final Context appContext = context.getApplicationContext();
		mController.setShareContent(content);
		mController.setShareMedia(image);
		mController.postShare(context, platform, new SnsPostListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				// Only the success code reaches callBack; any other code shows a short toast, and
				// callBack is not called.
				if (eCode == StatusCode.ST_CODE_SUCCESSED) {
					callBack.onSharedComplete();
				} else {
					Toast.makeText(appContext, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
