/*
 * Stand-in for the modified Volley the app was built with (its listeners get the request's tag).
 * A small replacement holding only what the app calls; RequestQueue runs it.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

	public interface Method {
		int POST = 1;
	}

	private final int mMethod;
	private final String mUrl;
	private final Response.ErrorListener mErrorListener;
	private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(2500,
			DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	private Object mTag;
	private volatile boolean mCanceled;

	public Request(int method, String url, Response.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
	}

	int getMethod() {
		return mMethod;
	}

	String getUrl() {
		return mUrl;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public Object getTag() {
		return mTag;
	}

	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
	}

	DefaultRetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	/**
	 * This is package-private, unlike Volley's public cancel(), so app code can cancel only
	 * through RequestQueue.cancelAll.
	 */
	void cancel() {
		mCanceled = true;
	}

	boolean isCanceled() {
		return mCanceled;
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public byte[] getBody() throws AuthFailureError {
		return null;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverResponse(Object tag, T response);

	void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(mTag, error);
		}
	}
}
