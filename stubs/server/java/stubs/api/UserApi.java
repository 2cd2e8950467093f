// Stand-in for the app's HTTP API backend: the api/user endpoints.
package stubs.api;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Handlers for path api/user. */
final class UserApi {

    private UserApi() {
    }

    static void register(ApiServer server) {
        server.route("POST", "api/user", "login", UserApi::login);
        server.route("POST", "api/user", "reset_password", UserApi::resetPassword);
        server.route("GET", "api/user", "get_profile", UserApi::getProfile);
    }

    /** user_id, guid or account names the user: their public fields. */
    static Object getProfile(ApiRequest req) throws ApiException, JSONException {
        for (JSONObject user : req.store.users()) {
            if (String.valueOf(user.optInt("uid")).equals(req.param("user_id"))
                    || user.optString("guid").equals(req.param("guid"))
                    || user.optString("account").equals(req.param("account"))) {
                return publicFields(user);
            }
        }
        throw new ApiException(ApiException.USER_NOT_EXIST);
    }

    /** account (the username) + password: the user's public fields plus a fresh token. */
    static Object login(ApiRequest req) throws ApiException, JSONException {
        String account = req.require("account");
        String password = req.require("password");
        JSONObject user = req.store.user(account);
        if (user == null || !password.equals(user.optString("password"))) {
            throw new ApiException(ApiException.WRONG_LOGIN_INFO);
        }
        JSONObject out = publicFields(user);
        out.put("token", req.store.newToken(user.getString("account")));
        out.put("contact_privacy", user.optInt("contact_privacy", 0));
        out.put("checkin", 0);
        return out;
    }

    /** username + email: records a reset mail when they belong to the same account. */
    static Object resetPassword(ApiRequest req) throws ApiException {
        String username = req.require("username");
        String email = req.require("email");
        JSONObject user = req.store.user(username);
        if (user == null) {
            throw new ApiException(ApiException.USER_NOT_EXIST);
        }
        if (!user.optString("email").equalsIgnoreCase(email)) {
            throw new ApiException(ApiException.LOGIN_NAME_EMAIL_MISMATCH);
        }
        if (user.optBoolean("ids")) { // school identity accounts change their password elsewhere
            throw new ApiException(ApiException.IDS_NOT_ALLOWED);
        }
        req.store.addResetMail(user.optString("email"), username);
        return "";
    }

    /** A copy of the user without the password. */
    static JSONObject publicFields(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject();
        for (Iterator<String> it = user.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("password")) {
                copy.put(key, user.get(key));
            }
        }
        return copy;
    }
}
