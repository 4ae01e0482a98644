/*
 * Stand-in for the modified Volley the app was built with: a failed request. The cause tells a
 * timeout or a missing connection; networkResponse is set when the server answered with an error
 * status.
 */
package com.android.volley;

public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public VolleyError() {
		networkResponse = null;
	}

	public VolleyError(NetworkResponse response) {
		// Here getMessage gives a text such as "HTTP 404", while Volley's constructor sets no
		// message.
		super("HTTP " + response.statusCode);
		networkResponse = response;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
