/*
 * Stand-in for the modified Volley the app was built with: the raw reply of the server.
 */
package com.android.volley;

import java.util.Map;

public class NetworkResponse {

	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}

	public NetworkResponse(byte[] data, Map<String, String> headers) {
		this(200, data, headers);
	}
}
