/*
 * Stand-in for the modified Volley the app was built with: the timeout of a request, and how
 * often a timed-out request is sent again with a longer timeout.
 */
package com.android.volley;

public class DefaultRetryPolicy {

	public static final int DEFAULT_MAX_RETRIES = 1;
	public static final float DEFAULT_BACKOFF_MULT = 1f;

	private final int mInitialTimeoutMs;
	private final int mMaxNumRetries;
	private final float mBackoffMultiplier;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		mInitialTimeoutMs = initialTimeoutMs;
		mMaxNumRetries = maxNumRetries;
		mBackoffMultiplier = backoffMultiplier;
	}

	int getInitialTimeoutMs() {
		return mInitialTimeoutMs;
	}

	int getMaxNumRetries() {
		return mMaxNumRetries;
	}

	float getBackoffMultiplier() {
		return mBackoffMultiplier;
	}
}
