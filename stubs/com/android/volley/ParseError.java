/*
 * Stand-in for the modified Volley the app was built with: a reply that could not be parsed.
 */
package com.android.volley;

public class ParseError extends VolleyError {

	public ParseError(Throwable cause) {
		super(cause);
	}
}
