package com.zalralix.softphone.internal.http;

import android.os.Bundle;

/**
 * A task that posts an API request to a given server. Either calls one of
 * the implemented callback methods asynchronously (double-checking for cancellation
 * in case it's called while we're waiting).
 */
public class HttpPostRequest {

	/**
	 * Error key.
	 */
	public static final String ERROR_KEY = "error";

	/**
	 * Error code key.
	 */
	public static final String CODE_KEY = "code";

	/**
	 * Error message key.
	 */
	public static final String MESSAGE_KEY = "message";

	/**
	 * A tag used for logging purposes.
	 */
	private static final String LOG_TAG = "HttpApiRequest";

	/**
	 * The URL to send the request to.
	 */
	String url;

	/**
	 * The POST parameters for the request.
	 */
	Bundle params;

	/**
	 * The headers for the request.
	 */
	Bundle headers;

	/**
	 * The extras bundle.
	 */
	Bundle extras;

	/**
	 * Whether this request has been cancelled.
	 */
	volatile boolean cancelled;

	/**
	 * The callback to use on completion.
	 */
	RequestCallback callback;

	/**
	 * Constructs the object.
	 * @param url The URL to send the request to.
	 * @param params The POST parameters for the request.
	 * @param callback The callback to use on completion.
	 */
	public HttpPostRequest(final String url, final Bundle params,
			final Bundle headers, final Bundle extras, final RequestCallback callback) {
		// headers and extras may be null. SetPushRequest passes null for both.
		this.url = url;
		this.params = params;
		this.headers = headers;
		this.extras = extras;
		this.callback = callback;
		this.cancelled = false;
	}

	/**
	 * Run the request within a new thread.
	 */
	public void execute() {
		// Each call starts a new thread, so calling execute twice sends the POST twice. Callbacks
		// run on that worker thread, not on the caller's thread.
		new RequestThread(this).start();
	}

	/**
	 * Cancel this request by setting a flag.
	 */
	public void cancel() {
		// This does not stop a POST already sent. RequestThread reads the flag only after
		// HttpUtil.post returns, and then skips the callback.
		this.cancelled = true;
	}

	/**
	 * An interface for callbacks for `HttpPostRequest`.
	 * Use `onSuccess`, passing the response text, or `onError` if the request failed.
	 */
	public interface RequestCallback {

		/**
		 * Called when the request fails.
		 * @param exception The exception that caused the error.
		 */
		void onError(RequestException exception);

		/**
		 * Called when the request completes successfully.
		 * @param response The response text.
		 */
		void onSuccess(String response);

	}

}
