// Part of the stand-in for the app's HTTP API backend: the app's latest version (api/app), the daily check-in, contact privacy and the users' notices (api/notice).
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's versions ({version_code, min_version, major, url, description}: the latest build and
 * the oldest one that may still log in) and the notices of notices.json: each {account, category,
 * read} with its "data", or a "thread_id" whose thread and forum are sent as the data. The other
 * parts add a notice for the user an event concerns (addNotice): a reply to their thread or forum
 * reply, to their news comment, an answer to their question, their task taken or their bounty
 * contract rated.
 */
public final class AppApi {

    private static final class App {
        JSONObject version;
        final List<JSONObject> notices = new ArrayList<>();
    }

    private static final Map<Store, App> DATA = new WeakHashMap<>();

    /** The notice categories (as the app's Notice) that the other parts' events store. */
    static final int NOTICE_ANSWER = 3;
    static final int NOTICE_NEWS_COMMENT = 9;
    static final int NOTICE_POST_REPLY = 10;
    static final int NOTICE_FORUM_REPLY = 11;
    static final int NOTICE_BOUNTY_CONTRACT = 14;
    static final int NOTICE_BOUNTY_RATING = 16;

    private AppApi() {
    }

    static void register(ApiServer server) {
        App app = seed();
        synchronized (DATA) {
            DATA.put(server.store(), app);
        }
        server.route("GET", "api/app", "check_update", AppApi::checkUpdate);
        server.route("POST", "api/user", "checkin", AppApi::checkin);
        server.route("POST", "api/user", "update_contact_privacy", AppApi::updateContactPrivacy);
        server.route("GET", "api/notice", "list", AppApi::notices);
        server.route("POST", "api/notice", "mark_read", AppApi::markRead);
    }

    private static App seed() {
        try (InputStream in = AppApi.class.getResourceAsStream("notices.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/notices.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            App app = new App();
            app.version = seed.getJSONObject("app");
            JSONArray notices = seed.getJSONArray("notices");
            for (int i = 0; i < notices.length(); i++) {
                app.notices.add(notices.getJSONObject(i));
            }
            return app;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad notices.json", e);
        }
    }

    /** The store's app versions (the live object), for tests to look at or change. */
    public static JSONObject version(Store store) {
        synchronized (DATA) {
            return DATA.get(store).version;
        }
    }

    /** The store's notices (live objects), for tests to look at or add to. */
    public static List<JSONObject> notices(Store store) {
        synchronized (DATA) {
            return DATA.get(store).notices;
        }
    }

    /** → the latest version {version_code, major, url, description}. */
    static Object checkUpdate(ApiRequest req) throws JSONException {
        JSONObject version = version(req.store);
        synchronized (version) {
            return new JSONObject().put("version_code", version.getInt("version_code"))
                    .put("major", version.optBoolean("major")).put("url", version.optString("url"))
                    .put("description", version.optString("description"));
        }
    }

    /**
     * Stores a new unread notice for the account about what actor did (the app's Notice category,
     * its data); none when the account is the actor's own.
     */
    static void addNotice(Store store, String account, String actor, int category, JSONObject data)
            throws JSONException {
        if (!account.equals(actor)) {
            List<JSONObject> notices = notices(store);
            synchronized (notices) {
                notices.add(new JSONObject().put("account", account).put("category", category)
                        .put("read", false).put("data", data));
            }
        }
    }

    /** True when a client of this version may log in. */
    static boolean supported(Store store, int versionCode) {
        JSONObject version = version(store);
        synchronized (version) {
            return versionCode >= version.optInt("min_version");
        }
    }

    /** True when the user has not checked in today (the login then asks the client to). */
    static boolean checkinDue(JSONObject user) {
        return !LocalDate.now().toString().equals(user.optString("checkin_day"));
    }

    /** Logged in: checks the user in for today; code 215 when they already are. */
    static Object checkin(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        synchronized (req.store) {
            if (!checkinDue(me)) {
                throw new ApiException(ApiException.ALREADY_CHECKED_IN);
            }
            me.put("checkin_day", LocalDate.now().toString());
        }
        return "";
    }

    /** contact_privacy (0 or 1), logged in: stores it → the user's public fields. */
    static Object updateContactPrivacy(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String value = req.require("contact_privacy");
        if (!value.equals("0") && !value.equals("1")) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        synchronized (req.store) {
            me.put("contact_privacy", Integer.parseInt(value));
        }
        return UserApi.publicFields(me);
    }

    /**
     * Logged in → {unread: the caller's unread notices, offers: their offers not yet seen,
     * notices: [{category, data}], newest first}.
     */
    static Object notices(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String account = me.getString("account");
        JSONArray list = new JSONArray();
        int unread = 0;
        List<JSONObject> notices;
        // Read from a copy: the other parts store notices while holding their own data, which a
        // thread's notice reads.
        synchronized (notices(req.store)) {
            notices = new ArrayList<>(notices(req.store));
        }
        for (int i = notices.size() - 1; i >= 0; i--) {
            JSONObject notice = notices.get(i);
            JSONObject data = notice.has("thread_id")
                    ? ForumApi.threadNotice(req.store, notice.getInt("thread_id"), me) : notice.optJSONObject("data");
            if (account.equals(notice.optString("account")) && data != null) {
                list.put(new JSONObject().put("category", notice.getInt("category")).put("data", data));
                unread += notice.optBoolean("read") ? 0 : 1;
            }
        }
        int offers = JobApi.offers(req.store, account).size();
        return new JSONObject().put("unread", unread).put("offers", Math.max(0, offers - me.optInt("offers_seen")))
                .put("notices", list);
    }

    /** type (0: the offers, else the notices), logged in: marks them seen. */
    static Object markRead(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String account = me.getString("account");
        if ("0".equals(req.require("type"))) {
            int offers = JobApi.offers(req.store, account).size();
            synchronized (req.store) {
                me.put("offers_seen", offers);
            }
        } else {
            List<JSONObject> notices = notices(req.store);
            synchronized (notices) {
                for (JSONObject notice : notices) {
                    if (account.equals(notice.optString("account"))) {
                        notice.put("read", true);
                    }
                }
            }
        }
        return "";
    }
}
