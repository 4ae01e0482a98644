/*
 * Wraps Universal Image Loader with one fixed square target size and one set of display options.
 * setLoadingImage rebuilds the options so the same resource shows while loading, for an empty URL
 * and on failure. setExitTasksEarly makes loadImage cancel instead of starting new work.
 */
package com.android.SYKnowingLife.Extend.Country.PLA.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 瀑布流图片加载：按 imageSize 大小解码网络图片并显示到 ImageView，加载中显示 setLoadingImage 设定的图片。
 */
public class ImageFetcher {
	private ImageSize mImageSize;
	private DisplayImageOptions mOptions;
	private boolean mExitTasksEarly = false;

	public ImageFetcher(Context context, int imageSize) {
		// The target is square: 200 gives a decode target of 200 by 200.
		mImageSize = new ImageSize(imageSize, imageSize);
		// Resource 0 means no placeholder image.
		mOptions = buildOptions(0);
	}

	public void setLoadingImage(int resId) {
		mOptions = buildOptions(resId);
	}

	/**
	 * 为 true 时不再开始新的加载。
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void loadImage(String url, ImageView imageView) {
		if (mExitTasksEarly) {
			// Cancelling detaches the view from any earlier pending request, so a reused view is
			// not filled in late.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			return;
		}
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), mOptions, mImageSize, null, null);
	}

	private DisplayImageOptions buildOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
