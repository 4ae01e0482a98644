/*
 * Builds Universal Image Loader display options from one lazily created shared instance. Every
 * variant caches in memory and on disk, decodes as RGB_565 and honors EXIF orientation. The
 * variants differ only in their placeholder drawables and their displayer, which is usually a
 * RoundedBitmapDisplayer with a given corner radius in pixels. Each call builds a new options
 * object.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**************************************************
 * ImageLoader util
 *
 **************************************************/
public class ImageLoaderUtil {

	private static ImageLoaderUtil imgLoader = null;

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static ImageLoaderUtil getInstance() {
		if (imgLoader == null) {
			imgLoader = new ImageLoaderUtil();
		}
		return imgLoader;
	}

	/**
	 * Uses a fixed 10-pixel corner radius and sets no placeholder images for loading, empty URIs
	 * or failures.
	 */
	public DisplayImageOptions getDisplayOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		return options;
	}

	/**
	 * sourceImg is a drawable resource id shown for an empty URI or a failed load, but not while
	 * loading, unlike the single-argument overload.
	 */
	public DisplayImageOptions getDisplayOptions(int roundDegree, int sourceImg) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(sourceImg)
				.showImageOnFail(sourceImg)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(roundDegree)).build();
		return options;
	}

	/**
	 * Behaves like the two-argument form with radius 6, but sourceImg is also shown while the
	 * image loads.
	 */
	public DisplayImageOptions getDisplayOptions(int sourceImg) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(sourceImg)
				.showImageForEmptyUri(sourceImg).showImageOnFail(sourceImg)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(6)).build();
		return options;
	}
	/**
	 * Builds and returns options like the no-argument getter, but with the caller's corner radius
	 * instead of 10.
	 */
	public DisplayImageOptions setDisplayOptions(int roundDegree) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(roundDegree))
		.build();
		return options;
	}

	/**
	 * Uses the same three placeholders as getDisplayOptions(int), but the caller supplies the
	 * displayer, so corners are not rounded here unless that displayer rounds them.
	 */
	public DisplayImageOptions getDisplayOptions(int sourceImg,
			SimpleBitmapDisplayer displayer) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(sourceImg)
		.showImageForEmptyUri(sourceImg)
		.showImageOnFail(sourceImg)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(displayer).build();
		return options;
	}
}
