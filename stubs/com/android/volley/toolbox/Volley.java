/*
 * Stand-in for the modified Volley the app was built with: makes the app's request queue.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		// The context goes unused: unlike Volley, no disk cache is made under the app's cache
		// directory.
		return new RequestQueue();
	}
}
