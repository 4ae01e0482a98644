/*
 * Stand-in for the modified Volley the app was built with. This replacement keeps no cache; an
 * entry only carries the reply a parsed response came from.
 */
package com.android.volley;

import java.util.Map;

public class Cache {

	public static class Entry {
		public byte[] data;
		public Map<String, String> responseHeaders;
	}
}
