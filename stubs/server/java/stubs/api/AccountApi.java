// Stand-in for the app's HTTP API backend: the api/user account endpoints (password change, student ID verification).
package stubs.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Handlers for the caller's own account under path api/user. */
public final class AccountApi {

    /** The stand-in school's student numbers: 8 to 12 digits, e.g. "20210123". */
    static final Pattern STUDENT_NUMBER = Pattern.compile("\\d{8,12}");

    /** Code of a request with a malformed value (msr_failed_102). */
    static final int INVALID_REQUEST = 102;

    /** What a verification sent: the student number and the card picture (file name and bytes). */
    public record Verification(String number, String filename, byte[] picture) {}

    /** Each server's (store's) verifications by username. */
    private static final Map<Store, Map<String, Verification>> VERIFICATIONS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private AccountApi() {
    }

    static void register(ApiServer server) {
        server.route("POST", "api/user", "update_password", AccountApi::updatePassword);
        server.route("POST", "api/user", "id_verify", AccountApi::idVerify);
    }

    /**
     * old_pwd, new_pwd, logged in: code 203 when old_pwd isn't the caller's password, else
     * new_pwd becomes it (login checks it from now on) → "".
     */
    static Object updatePassword(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String oldPassword = req.require("old_pwd");
        String newPassword = req.require("new_pwd");
        synchronized (req.store) {
            if (!oldPassword.equals(me.optString("password"))) {
                throw new ApiException(ApiException.WRONG_LOGIN_INFO);
            }
            me.put("password", newPassword);
        }
        return "";
    }

    /**
     * Multipart number + file part image, logged in: code 103 when either is missing (or the
     * picture is empty), 102 when number isn't a student number (STUDENT_NUMBER); else keeps
     * both, marks the caller "ids": true → the caller's public user JSON.
     */
    static Object idVerify(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String number = req.require("number").trim();
        ApiRequest.Upload image = req.files.get("image");
        if (image == null || image.bytes().length == 0) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        if (!STUDENT_NUMBER.matcher(number).matches()) {
            throw new ApiException(INVALID_REQUEST);
        }
        synchronized (req.store) {
            VERIFICATIONS.computeIfAbsent(req.store, store -> new HashMap<>()).put(me.optString("account"),
                    new Verification(number, image.filename(), image.bytes()));
            me.put("ids", true);
            return UserApi.publicFields(me);
        }
    }

    /** The last verification the user sent to the server of this store, or null. */
    public static Verification verification(Store store, String username) {
        synchronized (store) {
            Map<String, Verification> sent = VERIFICATIONS.get(store);
            return sent == null ? null : sent.get(username);
        }
    }
}
