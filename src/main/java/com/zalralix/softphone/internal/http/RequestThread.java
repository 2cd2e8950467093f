package com.zalralix.softphone.internal.http;

import android.util.Log;

import com.zalralix.softphone.device.HttpUtil;

import java.net.MalformedURLException;

/**
 * A thread that makes a request using the `HttpUtil`
 * utility class, then retrieves and returns the output text. This Thread then
 * passes either a RequestException with the exception details, or the
 * outcome of the request to the RequestCallback specified.
 */
class RequestThread extends Thread {

	/**
	 * The request that's being run.
	 */
	final HttpPostRequest request;

	/**
	 * Constructs the object and initialises variables.
	 * @param request The request to execute.
	 */
	RequestThread(final HttpPostRequest request) {
		super();
		this.request = request;
	}

	/**
	 * Runs the request on a separate thread, handling various exception
	 * cases.
	 */
	@Override
	public void run() {
		try {
			final String response = HttpUtil.post(
					this.request.url, this.request.params, this.request.headers, this.request.extras);
			// A null response is reported as SERVER_ERROR with a fixed message.
			if (this.request.cancelled) {
				return;
			} else if (response == null) {
				this.request.callback.onError(new RequestException(RequestException.SERVER_ERROR,
						"No data returned!"));
			} else {
				this.request.callback.onSuccess(response);
			}
		} catch (MalformedURLException e) {
			Log.e("HttpApiRequest", "Malformed URL!", e);
			if (!this.request.cancelled) {
				this.request.callback.onError(new RequestException(
						RequestException.SERVER_ERROR, "Malformed URL: " + e.getMessage()));
			}
		} catch (Exception e) {
			Log.e("HttpApiRequest", "IO Error!", e);
			if (!this.request.cancelled) {
				this.request.callback.onError(new RequestException(
						RequestException.SERVER_ERROR, "IO error: " + e.getMessage()));
			}
		}
	}

}
