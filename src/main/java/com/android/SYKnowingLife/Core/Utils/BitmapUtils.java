/*
 * Prepares pictures for the server and for storage. decodeUri shrinks a picked file while decoding
 * it, bitmapToString turns a picture into Base64 JPEG text, and savePicToSdcard writes it as a
 * JPEG file, all at one shared quality.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 图片读取、转换及保存 */
public class BitmapUtils {

	/** Longest side of a picture read for upload; larger ones are subsampled. */
	private static final int MAX_SIDE = 1024;

	/** JPEG quality of uploaded and saved pictures. */
	private static final int QUALITY = 80;

	/**
	 * Reads a picture file for upload, subsampled by powers of two until its longest side is at
	 * most 1024 pixels. Null when the file is not an image.
	 */
	public static Bitmap decodeUri(String path) throws FileNotFoundException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read and no pixels are allocated. A 4000 x 3000
		// photo gives 4000, 2000, then 1000 at a sample size of 4, so it decodes at about 1000 x
		// 750.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The picture as Base64 of its JPEG bytes (the "imgData" the server takes); null for null. */
	public static String bitmapToString(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** Saves the picture as JPEG in dir/fileName and returns its path, or null when it fails. */
	public static String savePicToSdcard(Bitmap bitmap, String dir, String fileName) {
		File folder = new File(dir);
		// The result of mkdirs is not checked; if the folder cannot be made, opening the stream
		// fails and null is returned.
		folder.mkdirs();
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.e("BitmapUtils", "savePicToSdcard: " + e.getMessage());
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
