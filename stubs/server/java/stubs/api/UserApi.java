// Stand-in for the app's HTTP API backend: the api/user endpoints.
package stubs.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Handlers for path api/user. */
final class UserApi {

    /** person_around answers this many users per page. */
    static final int AROUND_PAGE = 20;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private UserApi() {
    }

    static void register(ApiServer server) {
        server.route("POST", "api/user", "login", UserApi::login);
        server.route("POST", "api/user", "reset_password", UserApi::resetPassword);
        server.route("GET", "api/user", "get_face_info", UserApi::getFaceInfo);
        server.route("GET", "api/user", "friend_recommend", UserApi::friendRecommend);
        server.route("GET", "api/user", "nick_search", UserApi::nickSearch);
        server.route("GET", "api/user", "person_around", UserApi::personAround);
        server.route("POST", "api/user", "report_location", UserApi::reportLocation);
    }

    /** face_id: the profile (ProfileApi.profile) of the user whose face it is; code 202 when no user has it. */
    static Object getFaceInfo(ApiRequest req) throws ApiException, JSONException {
        String faceId = req.require("face_id");
        for (JSONObject user : req.store.users()) {
            if (faceId.equals(user.optString("face_id"))) {
                return ProfileApi.profile(req, user);
            }
        }
        throw new ApiException(ApiException.USER_NOT_EXIST);
    }

    /**
     * offset (default 0), limit (default 3): the users other than the caller (X-Account), in
     * stored order, from offset, at most limit → array of public user JSON.
     */
    static Object friendRecommend(ApiRequest req) throws ApiException, JSONException {
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 3);
        JSONArray page = new JSONArray();
        int index = 0;
        for (JSONObject user : req.store.users()) {
            if (!user.optString("account").equals(req.account)) {
                if (index >= offset && page.length() < limit) {
                    page.put(publicFields(user));
                }
                index++;
            }
        }
        return page;
    }

    /**
     * nick, limit (default 40): the users whose nick or name contains nick, case-insensitively,
     * in stored order, at most limit → array of public user JSON.
     */
    static Object nickSearch(ApiRequest req) throws ApiException, JSONException {
        String text = req.require("nick").trim().toLowerCase(Locale.ROOT);
        int limit = req.intParam("limit", 40);
        JSONArray found = new JSONArray();
        for (JSONObject user : req.store.users()) {
            if (found.length() < limit && !text.isEmpty()
                    && (user.optString("nick").toLowerCase(Locale.ROOT).contains(text)
                    || user.optString("name").toLowerCase(Locale.ROOT).contains(text))) {
                found.put(publicFields(user));
            }
        }
        return found;
    }

    /**
     * location ("lng,lat"), offset (default 0), logged in: stores the caller's location, then
     * answers the other users with a stored location, nearest first, AROUND_PAGE from offset,
     * each with "distance" (metres, great-circle) and "time_delta" (seconds since it was stored).
     */
    static Object personAround(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        double[] here = location(req);
        int offset = req.intParam("offset", 0);
        long now = System.currentTimeMillis();
        req.store.setLocation(me.getString("account"), here[0], here[1], now);
        List<JSONObject> around = new ArrayList<>();
        for (JSONObject user : req.store.users()) {
            Store.Location there = req.store.location(user.optString("account"));
            if (there != null && !user.optString("account").equals(me.optString("account"))) {
                JSONObject out = publicFields(user);
                out.put("distance", (int) Math.round(distance(here[0], here[1], there.lng(), there.lat())));
                out.put("time_delta", Math.max(0, (now - there.time()) / 1000));
                around.add(out);
            }
        }
        around.sort(Comparator.comparingInt(user -> user.optInt("distance")));
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, offset); i < around.size() && page.length() < AROUND_PAGE; i++) {
            page.put(around.get(i));
        }
        return page;
    }

    /** location ("lng,lat"), logged in: stores the caller's location with the time. */
    static Object reportLocation(ApiRequest req) throws ApiException {
        JSONObject me = req.user();
        double[] here = location(req);
        req.store.setLocation(me.optString("account"), here[0], here[1], System.currentTimeMillis());
        return "";
    }

    /** The "location" parameter "lng,lat" as {lng, lat}; code 103 when it is missing or not two degrees in range. */
    private static double[] location(ApiRequest req) throws ApiException {
        String[] parts = req.require("location").split(",");
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            if (parts.length == 2 && Math.abs(lng) <= 180 && Math.abs(lat) <= 90) {
                return new double[] {lng, lat};
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // falls through to the error
        }
        throw new ApiException(ApiException.MISSING_PARAMETER);
    }

    /** Great-circle distance in metres between two lng/lat points (haversine, mean earth radius). */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * account (the username) + password + version (the client's version code, code 119 when it
     * is older than the oldest supported): the user's public fields plus a fresh token, and
     * checkin 1 when the user has not checked in today.
     */
    static Object login(ApiRequest req) throws ApiException, JSONException {
        String account = req.require("account");
        String password = req.require("password");
        JSONObject user = req.store.user(account);
        if (user == null || !password.equals(user.optString("password"))) {
            throw new ApiException(ApiException.WRONG_LOGIN_INFO);
        }
        String version = req.param("version");
        if (version == null || !version.matches("\\d+") || !AppApi.supported(req.store, Integer.parseInt(version))) {
            throw new ApiException(ApiException.CLIENT_TOO_OLD);
        }
        JSONObject out = publicFields(user);
        out.put("token", req.store.newToken(user.getString("account")));
        out.put("contact_privacy", user.optInt("contact_privacy", 0));
        out.put("checkin", AppApi.checkinDue(user) ? 1 : 0);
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
