/*
 * Decodes Base64 reply content and inflates it to a UTF-8 string, picking gzip, zlib or raw
 * deflate from the first two bytes. It returns null when inflating fails.
 */
package com.android.SYKnowingLife.Base.Net.WebService;

import android.util.Base64;

import com.android.SYKnowingLife.Core.Utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Zipped reply content (MciResult.Zip): Base64 of gzip, zlib or raw deflate compressed UTF-8
 * text.
 */
public class Uncompress {

	public static String getUncompress(String content) {
		byte[] data = Base64.decode(content, Base64.DEFAULT);
		InputStream in = new ByteArrayInputStream(data);
		try {
			// gzip starts with 0x1f 0x8b. zlib has low nibble 8 in its first byte, and its first
			// two bytes, read as a big-endian number, are a multiple of 31: e.g. 0x78 0x9c = 30876
			// = 31 × 996. Anything else is read as raw deflate through Inflater(true).
			if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
				in = new GZIPInputStream(in);
			} else if (data.length > 1 && (data[0] & 0x0f) == 8 && ((data[0] & 0xff) << 8 | (data[1] & 0xff)) % 31 == 0) {
				in = new InflaterInputStream(in);
			} else {
				in = new InflaterInputStream(in, new Inflater(true));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.e("Uncompress", e.getMessage());
			return null;
		}
	}
}
