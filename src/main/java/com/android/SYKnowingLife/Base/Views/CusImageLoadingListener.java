/*
 * An image loader listener that starts a second load, of errorUri into the same image view, when
 * loading fails. Start, complete and cancel are ignored.
 */
package com.android.SYKnowingLife.Base.Views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows a fallback image (usually a wrapped drawable uri) in the view when loading the real
 * image fails. Without an ImageView the view the loader reports is used.
 */
public class CusImageLoadingListener implements ImageLoadingListener {
	private ImageView imageView;
	private String errorUri;
	private DisplayImageOptions options;

	public CusImageLoadingListener(ImageView imageView, String errorUri) {
		this(imageView, errorUri, null);
	}

	public CusImageLoadingListener(String errorUri, DisplayImageOptions options) {
		this(null, errorUri, options);
	}

	public CusImageLoadingListener(ImageView imageView, String errorUri, DisplayImageOptions options) {
		this.imageView = imageView;
		this.errorUri = errorUri;
		this.options = options;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The ImageView given at construction wins. Otherwise the view the loader passes is used
		// if it is an ImageView; with neither there is nothing to show the fallback in.
		ImageView target = imageView != null ? imageView : (view instanceof ImageView ? (ImageView) view : null);
		// The fallback itself failing must not start another round.
		if (target == null || errorUri == null || errorUri.equals(imageUri)) {
			return;
		}
		// With options the fallback is shown under them; without them the loader's default options
		// apply.
		if (options != null) {
			ImageLoader.getInstance().displayImage(errorUri, target, options);
		} else {
			ImageLoader.getInstance().displayImage(errorUri, target);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
