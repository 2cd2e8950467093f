// Stand-in for the app's HTTP API backend: an API error, answered as {"code": code, "response": ""} (or the data it carries).
package stubs.api;

/** Thrown by a handler to answer with an error code instead of code 1. */
public final class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int MISSING_PARAMETER = 103;
    public static final int LOGIN_EXPIRED = 201;
    public static final int USER_NOT_EXIST = 202;
    public static final int WRONG_LOGIN_INFO = 203;
    public static final int IDS_NOT_ALLOWED = 205;
    public static final int USERNAME_FORMAT_INVALID = 211;
    public static final int USERNAME_TAKEN = 212;
    public static final int LOGIN_NAME_EMAIL_MISMATCH = 213;
    public static final int ALREADY_CHECKED_IN = 215;
    public static final int CLIENT_TOO_OLD = 119;
    public static final int INACTIVE = 1302;

    /** The "code" value of the reply. */
    public final int code;
    /** The "response" value of the reply: "" unless the error carries data. */
    public final Object response;

    public ApiException(int code) {
        this(code, "");
    }

    public ApiException(int code, Object response) {
        super("API error " + code);
        this.code = code;
        this.response = response;
    }
}
