/*
 * Loads text files packaged in the app's assets, through the application instance.
 */
package com.android.SYKnowingLife.Core.Utils;

import com.android.SYKnowingLife.KLApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 文件读取 */
public class FileService {

	/**
	 * Reads a file shipped in assets as UTF-8 text. Returns null when it cannot be read.
	 */
	public static String readFileFromAssets(String fileName) {
		InputStream in = null;
		try {
			in = KLApplication.getInstance().getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
			// two 4 KB reads still comes out whole.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.e("FileService", "readFileFromAssets " + fileName + ": " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
