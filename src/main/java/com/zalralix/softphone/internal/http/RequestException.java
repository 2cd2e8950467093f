package com.zalralix.softphone.internal.http;

/**
 * Exception thrown when an HTTP API request fails for some reason. Holds
 * a HTTP status code and message accessible through the appropriate methods; this may be
 * an HTTP status code or another type e.g. <code>UNKNOWN</code>.
 */
public class RequestException extends Exception {

	/**
	 * Constant for an unknown API error.
	 */
	public static final int UNKNOWN = -1;

	/**
	 * Every failure built in RequestThread uses SERVER_ERROR, including malformed URLs and I/O
	 * errors. The code alone therefore does not show whether the server answered.
	 */
	public static final int SERVER_ERROR = 500;

	public static final int BAD_REQUEST = 400;

	public static final int CONFLICT = 409;

	private static final long serialVersionUID = 1L;

	/**
	 * The error code or <code>UNKNOWN</code> constant.
	 */
	private int code;

	/**
	 * A detail message related to this exception.
	 */
	private String message;

	/**
	 * Default constructor initialises the internal variables.
	 * @param code The HTTP status code.
	 * @param message The detail message.
	 */
	RequestException(final int code, final String message) {
		// getErrorMessage returns the same text that getMessage and toString show.
		super(message);
		this.code = code;
		this.message = message;
	}

	/**
	 * Gets the API error code if available. This will be one of the constants defined in this
	 * class, or a valid HTTP status code, or -1 (UNKNOWN) if not.
	 * @return An error code.
	 */
	int getCode() {
		return code;
	}

	/**
	 * Gets the optional error message detail info.
	 * @return An arbitrary message.
	 */
	String getErrorMessage() {
		return message;
	}

}
