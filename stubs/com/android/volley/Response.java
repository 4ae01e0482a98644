/*
 * Stand-in for the modified Volley the app was built with: the listeners get the request's tag.
 */
package com.android.volley;

public class Response<T> {

	public interface Listener<T> {
		void onResponse(Object tag, T response);
	}

	public interface ErrorListener {
		void onErrorResponse(Object tag, VolleyError error);
	}

	public final T result;
	public final Cache.Entry cacheEntry;
	public final VolleyError error;

	private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	public boolean isSuccess() {
		return error == null;
	}
}
