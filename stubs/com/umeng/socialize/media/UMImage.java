// Stand-in for the share SDK's shared image (com.umeng.socialize.media.UMImage): nothing is uploaded here.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Keeps nothing from either constructor, unlike the share SDK's UMImage, which holds the image it
 * is given.
 */
public class UMImage {

	/** An image from the app's drawables. */
	public UMImage(Context context, int resId) {
	}

	/** An image on the web. */
	public UMImage(Context context, String url) {
	}
}
