/*
 * Decodes image files at a reduced size that still covers a requested size, and scales bitmaps to
 * exact sizes.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** 图片缩放 */
public class ImageHelper {

	/**
	 * Decodes a file, subsampled by powers of two while it stays at least width x height. With a
	 * width or height of 0 the file is decoded at full size. Null when it is not an image.
	 */
	public static Bitmap decodeFileToBitmap(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			// Halving goes on only while the next step stays at least the target on both sides.
			// 4000 x 3000 for a 1000 x 800 target stops at 2, giving 2000 x 1500, because 4 would
			// give only 750 rows.
			while (options.outWidth / (sampleSize * 2) >= width
					&& options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** A copy scaled to exactly width x height. */
	public static Bitmap decodeBitmapToBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
