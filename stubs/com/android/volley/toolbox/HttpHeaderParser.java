/*
 * Stand-in for the modified Volley the app was built with: reads the charset and the cache entry
 * of a reply from its headers.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

	private static final String DEFAULT_CHARSET = "ISO-8859-1";

	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				// Volley matches "charset" only in that exact case and keeps quotes; here
				// Charset="utf-8" gives utf-8.
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
					return pair[1].trim().replace("\"", "");
				}
			}
		}
		return DEFAULT_CHARSET;
	}

	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.responseHeaders = response.headers;
		return entry;
	}
}
