/*
 * Stand-in for the modified Volley the app was built with: sends each request over
 * HttpURLConnection on a worker thread and hands the outcome, with the request's tag, to its
 * listener on the main thread. A request whose tag was cancelled is never delivered.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

	private static final int THREAD_POOL_SIZE = 4;

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

	public <T> Request<T> add(final Request<T> request) {
		synchronized (mCurrentRequests) {
			mCurrentRequests.add(request);
		}
		// A request is sent even if it was already cancelled; Volley's dispatcher drops it before
		// the network, but here cancelling only stops delivery.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Response<T> response;
				try {
					response = request.parseNetworkResponse(perform(request));
				} catch (VolleyError e) {
					response = Response.error(e);
				} catch (RuntimeException e) {
					response = Response.error(new VolleyError(e));
				}
				deliver(request, response);
			}
		});
		return request;
	}

	public void cancelAll(Object tag) {
		synchronized (mCurrentRequests) {
			for (Request<?> request : mCurrentRequests) {
				// A null tag cancels untagged requests and equal tags match, whereas Volley throws
				// on a null tag and matches only the same object.
				if (request.getTag() == tag || (tag != null && tag.equals(request.getTag()))) {
					request.cancel();
				}
			}
		}
	}

	private <T> void deliver(final Request<T> request, final Response<T> response) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mCurrentRequests) {
					mCurrentRequests.remove(request);
				}
				if (request.isCanceled()) {
					return;
				}
				if (response.isSuccess()) {
					request.deliverResponse(request.getTag(), response.result);
				} else {
					request.deliverError(response.error);
				}
			}
		});
	}

	/** Sends the request; a timed-out attempt is sent again as the retry policy allows. */
	private NetworkResponse perform(Request<?> request) throws VolleyError {
		DefaultRetryPolicy policy = request.getRetryPolicy();
		int timeoutMs = policy.getInitialTimeoutMs();
		int attempt = 0;
		while (true) {
			try {
				return performOnce(request, timeoutMs);
			} catch (SocketTimeoutException e) {
				if (attempt >= policy.getMaxNumRetries() || request.isCanceled()) {
					// Timeouts and failed connections both come out as a plain VolleyError, where
					// Volley throws TimeoutError or NoConnectionError.
					throw new VolleyError(e);
				}
				attempt++;
				timeoutMs += (int) (timeoutMs * policy.getBackoffMultiplier());
			} catch (IOException e) {
				throw new VolleyError(e);
			}
		}
	}

	private NetworkResponse performOnce(Request<?> request, int timeoutMs) throws IOException, VolleyError {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				if (header.getValue() != null) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			byte[] body = request.getBody();
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int statusCode = connection.getResponseCode();
			if (statusCode == -1) {
				throw new IOException("no valid HTTP response");
			}
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] data = in == null ? new byte[0] : readAll(in);
			NetworkResponse response = new NetworkResponse(statusCode, data, headers);
			if (statusCode < 200 || statusCode > 299) {
				// Any non-2xx status, even 401 or 403, fails without a retry as a plain
				// VolleyError; Volley retries 401 and 403 as AuthFailureError and throws
				// ServerError for the rest.
				throw new VolleyError(response);
			}
			return response;
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
