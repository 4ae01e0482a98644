/*
 * Keeps downloaded pictures as files named by the MD5 hex of their URL, in one folder chosen when
 * the shared instance is first made. getFile and setFile look up and store pictures by URL. The
 * static helpers measure, format and empty a folder tree for the settings screen.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.SYKnowingLife.KLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Image file cache. Pictures are kept under /sdcard/Android/data/com.android.KnowingLife/, the
 * folder the settings screen measures and clears, or in the app's cache folder when there is no
 * external storage. A file is named by the MD5 of its URL.
 */
public class FileCache {

	private static FileCache sInstance;

	private File mCacheDir;

	public FileCache(Context context) {
		// Storage state is checked only here, so storage mounted or unmounted later does not move
		// the cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mCacheDir = new File(Environment.getExternalStorageDirectory(),
					"Android/data/com.android.KnowingLife/imageCache");
		} else {
			mCacheDir = new File(context.getCacheDir(), "imageCache");
		}
		mCacheDir.mkdirs();
	}

	public static FileCache getInstance() {
		if (sInstance == null) {
			sInstance = new FileCache(KLApplication.getInstance());
		}
		return sInstance;
	}

	/** The cached file of this URL, or null when it is not cached. */
	public File getFile(String url) {
		File file = new File(mCacheDir, StringUtils.volleyMD5(url));
		return file.exists() ? file : null;
	}

	/** Stores the picture of this URL (PNG, lossless). Nothing is stored for a null picture. */
	public void setFile(String url, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Made again because the folder may have been removed since the constructor ran.
		mCacheDir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(mCacheDir, StringUtils.volleyMD5(url)));
			// PNG ignores the quality value and keeps every pixel, at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			LogUtil.e("FileCache", "setFile: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Deletes everything inside the folder (the folder itself stays), or the file itself. */
	public static void deleteCacheFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// A subfolder is emptied first because a folder with files in it cannot be
					// deleted.
					deleteCacheFile(child);
					child.delete();
				}
			}
		} else {
			file.delete();
		}
	}

	/** Total size in bytes of the files in the folder and its subfolders; 0 if it does not exist. */
	public static long getFolderSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** A size in bytes as text with two decimals: "0.00KB", "1.50MB", "2.00GB". */
	public static String setFileSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (size < 1024L * 1024) {
			// Below 1 MB the size is shown in KB: 1536 bytes gives 1.50KB, and 1572864 bytes gives
			// 1.50MB.
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
