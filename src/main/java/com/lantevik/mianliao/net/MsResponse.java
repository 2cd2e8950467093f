/*
 * Wraps one server reply: parse turns a JSON string into an MsResponse holding the integer 'code',
 * the 'response' value as message, and the whole object, and falls back to PARSE_FAILED when
 * reading fails. Callers test isSuccess, then read the payload through getResponseJson or
 * getResponseArray. On failure, showError and buildErrorMessage go through getErrorText.
 * getErrorText asks getErrorStringRes for a string resource matching the code and falls back to
 * the number itself when there is none. Codes below 100 and the server's codes share one int field
 * and one lookup.
 */
package com.lantevik.mianliao.net;

import android.content.Context;
import android.widget.Toast;

import com.lantevik.mianliao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsResponse {

    /**
     * Log tag used by parse when reporting a JSONException.
     */
    private static final String TAG = "MsResponse";

    /**
     * Keys read by parse: 'code' must hold an int and 'response' must be present, or the whole
     * parse fails; the accessors below read 'response' again from json as an object or array.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_RESPONSE = "response";

    /**
     * Null-tolerant form of the instance check, for results that may be absent: a null response
     * counts as failure instead of throwing.
     */
    public static boolean isSuccess(MsResponse response) {
        return null != response && SUCCESS == response.code;
    }

    /**
     * Only code 1 counts as success; every other value, including 0 on a response never parsed, is
     * a failure.
     */
    public boolean isSuccess() {
        return SUCCESS == code;
    }

    /**
     * These codes sit apart from the server values that start at 101, and each has its own case in
     * getErrorStringRes; within this class only PARSE_FAILED is ever assigned, by parse.
     */
    public static final int NO_NETWORK = 10;
    public static final int CONNECT_TIMEOUT = 11;
    public static final int NETWORK_ERROR = 12;
    public static final int INVALID_URL = 13;
    public static final int CANCELLED = 21;
    public static final int PARSE_FAILED = 22;

    /**
     * The one value isSuccess accepts; it has no case in getErrorStringRes, so a message built
     * from it would show the digit 1.
     */
    public static final int SUCCESS = 1;
    public static final int ERR_101 = 101;
    public static final int ERR_102 = 102;
    public static final int MISSING_PARAMETER = 103;
    public static final int ERR_104 = 104;
    public static final int DATABASE_ERROR = 105;
    /**
     * No case maps 119, so its error text is the number itself.
     */
    public static final int ERR_119 = 119;

    /**
     * WRONG_LOGIN_INFO and ERR_204 share one message; the values below are not in numeric order
     * (208 and 210 follow 216), and the switch does not depend on order.
     */
    public static final int LOGIN_EXPIRED = 201;
    public static final int USER_NOT_EXIST = 202;
    public static final int WRONG_LOGIN_INFO = 203;
    public static final int ERR_204 = 204;
    public static final int IDS_NOT_ALLOWED = 205;
    public static final int ERR_215 = 215;
    public static final int ERR_216 = 216;
    public static final int LOGIN_TOO_FREQUENT = 208;
    public static final int LOGIN_IDS_ERROR = 210;
    public static final int USERNAME_FORMAT_INVALID = 211;
    public static final int USERNAME_TAKEN = 212;
    public static final int LOGIN_NAME_EMAIL_MISMATCH = 213;

    public static final int ERR_214 = 214;

    /**
     * Of these, only ERR_508 and ERR_601 have a message resource; the rest reach the default
     * branch of getErrorStringRes and are shown as their number, so 302 becomes the text "302".
     */
    public static final int ERR_301 = 301;
    public static final int ERR_302 = 302;
    public static final int ERR_303 = 303;
    public static final int ERR_401 = 401;
    public static final int ERR_402 = 402;
    public static final int ERR_501 = 501;
    public static final int ERR_502 = 502;
    public static final int ERR_508 = 508;
    public static final int ERR_601 = 601;
    public static final int ERR_602 = 602;
    public static final int ERR_603 = 603;
    public static final int ERR_604 = 604;
    public static final int ERR_605 = 605;
    public static final int ERR_606 = 606;
    public static final int ERR_607 = 607;
    public static final int ERR_608 = 608;
    public static final int ERR_609 = 609;
    public static final int ERR_610 = 610;
    public static final int ERR_611 = 611;
    public static final int ERR_612 = 612;
    public static final int ERR_613 = 613;
    public static final int ERR_614 = 614;
    public static final int ERR_615 = 615;
    public static final int ERR_616 = 616;
    public static final int ERR_617 = 617;
    public static final int ERR_618 = 618;
    public static final int ERR_619 = 619;
    public static final int ERR_620 = 620;
    public static final int ERR_621 = 621;
    public static final int ERR_622 = 622;
    public static final int ERR_623 = 623;
    public static final int ERR_624 = 624;

    // 论坛错误码
    public static final int FORUM_NOT_EXIST = 901;
    /**
     * Each forum code from 901 to 914 has its own case in getErrorStringRes.
     */
    public static final int POST_NOT_EXIST = 902;
    public static final int REPLY_NOT_EXIST = 903;
    public static final int CF_NOT_AUTHED = 904;
    public static final int CF_BANNED = 905;
    public static final int CF_POST_LOCKED = 906;
    public static final int CF_TOO_FREQUENT = 907;
    public static final int ERR_908 = 908;
    public static final int ERR_909 = 909;
    public static final int ERR_910 = 910;
    public static final int ERR_911 = 911;
    public static final int ERR_912 = 912;
    public static final int ERR_913 = 913;
    public static final int ERR_914 = 914;

    public static final int ERR_1001 = 1001;
    public static final int ERR_1002 = 1002;
    public static final int ERR_1101 = 1101;
    public static final int ERR_1102 = 1102;
    public static final int ERR_1201 = 1201;
    public static final int ERR_1207 = 1207;
    public static final int ERR_1211 = 1211;
    public static final int ERR_1212 = 1212;
    public static final int INVALID_STATUS_1213 = 1213;
    public static final int ERR_1214 = 1214;
    public static final int ERR_1215 = 1215;
    public static final int ERR_1216 = 1216;
    public static final int INVALID_STATUS_1217 = 1217;
    public static final int ERR_1218 = 1218;
    public static final int ERR_1301 = 1301;
    public static final int ERR_1302 = 1302;

    public static final int ERR_1401 = 1401;
    public static final int ERR_1402 = 1402;
    public static final int ERR_1403 = 1403;
    public static final int ERR_1404 = 1404;
    public static final int ERR_1405 = 1405;
    public static final int ERR_1406 = 1406;
    public static final int ERR_1407 = 1407;
    public static final int ERR_1408 = 1408;
    public static final int ERR_1409 = 1409;

    /**
     * The value code holds on a freshly constructed response before parse or a caller assigns it,
     * since an int field starts at 0; it has no case in getErrorStringRes.
     */
    public static final int CODE_NONE = 0;

    /**
     * Set only when parse succeeds, so on a PARSE_FAILED response json and message stay null and
     * the getResponse accessors have nothing to read.
     */
    public JSONObject json;
    /**
     * Any int; 1 means success, and the codes with a message resource are the cases listed in
     * getErrorStringRes.
     */
    public int code;
    public String message;
    public Object data;
    public ApiUrls request;

    /**
     * Reads code first, then the 'response' value, then stores the object. Any JSONException, such
     * as a malformed string, a missing key or a non-int code, lands in the catch, which overwrites
     * code with PARSE_FAILED. For {"code":1} the code is set to 1, getString then throws on the
     * missing 'response', and the result ends with code 22 and json null. For
     * {"code":203,"response":"x"} code is 203 and isSuccess is false.
     */
    public static MsResponse parse(String str) {
        MsResponse response = new MsResponse();
        try {
            JSONObject object = new JSONObject(str);
            response.code = object.getInt(KEY_CODE);
            response.message = object.getString(KEY_RESPONSE);
            response.json = object;
        } catch (JSONException e) {
            response.code = PARSE_FAILED;
            Logger.e(TAG, "Parse MsResponse Error: " + e.getMessage());
        }
        return response;
    }

    /**
     * Returns the 'response' value only when it is a JSON object, and null when it is absent or of
     * another type; it needs a response whose parse succeeded, since json is null otherwise.
     */
    public JSONObject getResponseJson() {
        return json.optJSONObject(KEY_RESPONSE);
    }

    /**
     * Array counterpart of getResponseJson, with the same null result when the value is of another
     * type.
     */
    public JSONArray getResponseArray() {
        return json.optJSONArray(KEY_RESPONSE);
    }

    /**
     * Shows a short toast built from this response's own code under the given title resource.
     */
    public void showError(Context c, int titleResId) {
        String error = buildErrorMessage(c, titleResId, code);

        Toast.makeText(c, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the title string and the failure text as the two arguments of the ms_failure_template
     * resource; it is static so callers holding only a code can use it.
     */
    public static String buildErrorMessage(Context c, int titleResId, int errCode) {
        String title = c.getString(titleResId);
        String failMsg = getErrorText(c, errCode);

        return c.getString(R.string.ms_failure_template, title, failMsg);
    }

    /**
     * A code with no resource yields its decimal text: code 301 has no case, resId is 0, and the
     * result is "301", while code 12 gives the network_error string.
     */
    public static String getErrorText(Context c, int code) {
        int resId = getErrorStringRes(code);
        return 0 == resId ? String.valueOf(code) : c.getString(resId);
    }

    /**
     * Pure lookup from code to string resource id that returns 0 for any code without a case;
     * several codes share one resource, as in the groups below, so editing such a string changes
     * the text for every code in its group.
     */
    public static int getErrorStringRes(int code) {
        switch (code) {
            case NO_NETWORK:
                return R.string.no_network;
            case CONNECT_TIMEOUT:
                return R.string.connect_timeout;
            case NETWORK_ERROR:
                return R.string.network_error;
            case INVALID_URL:
                return R.string.invalid_url;
            case PARSE_FAILED:
                return R.string.msr_parse_failed;
            case CANCELLED:
                return R.string.msr_cancelled;

            case MISSING_PARAMETER:
                return R.string.msr_missing_parameter;
            case ERR_101:
                return R.string.msr_failed_101;
            case ERR_102:
                return R.string.msr_failed_102;
            case ERR_104:
                return R.string.msr_failed_104;
            case DATABASE_ERROR:
                return R.string.msr_database_error;

            case IDS_NOT_ALLOWED:
                return R.string.fpwd_ids_not_allowed;
            case LOGIN_EXPIRED:
                return R.string.lgi_login_expired;
            case USER_NOT_EXIST:
                return R.string.prof_user_not_exist;
            case LOGIN_TOO_FREQUENT:
                return R.string.lgi_failed_too_frequent;
            // Both codes fall through to the same wrong-login message.
            case WRONG_LOGIN_INFO:
            case ERR_204:
                return R.string.lgi_wrong_login_info;
            case ERR_215:
                return R.string.msr_failed_215;
            case ERR_216:
                return R.string.msr_failed_216;
            case LOGIN_NAME_EMAIL_MISMATCH:
                return R.string.fpwd_login_name_email_not_match;

            case LOGIN_IDS_ERROR:
                return R.string.lgi_failed_ids_error;
            case USERNAME_FORMAT_INVALID:
                return R.string.reg_format_user_name;
            case USERNAME_TAKEN:
                return R.string.reg_existing_username;
            case ERR_214:
                return R.string.msr_failed_214;

            case ERR_508:
                return R.string.msr_failed_508;
            case ERR_601:
                return R.string.msr_failed_601;

            case FORUM_NOT_EXIST:
                return R.string.cf_forum_not_exist;
            case POST_NOT_EXIST:
                return R.string.cf_post_not_exist;
            case REPLY_NOT_EXIST:
                return R.string.cf_reply_not_exist;
            case CF_NOT_AUTHED:
                return R.string.cf_not_authed;
            case CF_BANNED:
                return R.string.cf_banned;
            case CF_POST_LOCKED:
                return R.string.cf_post_locked;
            case CF_TOO_FREQUENT:
                return R.string.cf_too_frequent;
            case ERR_908:
                return R.string.msr_failed_908;
            case ERR_909:
                return R.string.msr_failed_909;
            case ERR_910:
                return R.string.msr_failed_910;
            case ERR_911:
                return R.string.msr_failed_911;
            case ERR_912:
                return R.string.msr_failed_912;
            case ERR_913:
                return R.string.msr_failed_913;
            case ERR_914:
                return R.string.msr_failed_914;


            // 1002, 1102, 1201, 1214 and 1218 all return msr_failed_not_authed, and 1213 and 1217
            // both return msr_failed_invalid_status.
            case ERR_1001:
                return R.string.msr_failed_1001;
            case ERR_1002:
                return R.string.msr_failed_not_authed;
            case ERR_1101:
                return R.string.msr_failed_1101;
            case ERR_1102:
                return R.string.msr_failed_not_authed;
            case ERR_1201:
                return R.string.msr_failed_not_authed;
            case ERR_1207:
                return R.string.msr_failed_1207;
            case ERR_1211:
                return R.string.msr_failed_1211;
            case ERR_1212:
                return R.string.msr_failed_1212;
            case INVALID_STATUS_1213:
                return R.string.msr_failed_invalid_status;
            case ERR_1214:
                return R.string.msr_failed_not_authed;
            case ERR_1215:
                return R.string.msr_failed_1215;
            case ERR_1216:
                return R.string.msr_failed_1216;
            case INVALID_STATUS_1217:
                return R.string.msr_failed_invalid_status;
            case ERR_1218:
                return R.string.msr_failed_not_authed;
            case ERR_1301:
                return R.string.msr_failed_1301;
            case ERR_1302:
                return R.string.msr_failed_1302;

            // 1402 and 1406 reuse the invalid-status string and 1403 and 1407 the not-authed
            // string shared with the 12xx codes above.
            case ERR_1401:
                return R.string.msr_failed_1401;
            case ERR_1402:
                return R.string.msr_failed_invalid_status;
            case ERR_1403:
                return R.string.msr_failed_not_authed;
            case ERR_1404:
                return R.string.msr_failed_1404;
            case ERR_1405:
                return R.string.msr_failed_1405;
            case ERR_1406:
                return R.string.msr_failed_invalid_status;
            case ERR_1407:
                return R.string.msr_failed_not_authed;
            case ERR_1408:
                return R.string.msr_failed_1408;
            case ERR_1409:
                return R.string.msr_failed_1409;
            default:
                return 0; // no message resource, the numeric code is shown instead
        }
    }
}
