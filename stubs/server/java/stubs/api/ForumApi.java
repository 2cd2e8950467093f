// Part of the stand-in for the app's HTTP API backend: the forums (api/forum, api/cforum), their events and votes, the promotion and the forum pictures.
package stubs.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forums of stubs/api/forums.json and what users do there: forums (a user's, suggested,
 * searched, created, joined, left), threads (plain, vote, event; with pictures), replies, likes,
 * sticks, votes, event registrations; and the promotion the forum tab shows. Every
 * catalog course of courses.json has a course forum (type 1) holding the catalog's threads of
 * that course, which the course page lists too (list_thread_by_forum with course_id).
 *
 * Stored forums: id, course_id, type, name, icon (picture name), intro, privacy, admin (account),
 * members (accounts; a course forum's members are also the users who joined the course), requests
 * (accounts that asked to join a members-only forum, for its admin to agree or reject), badge,
 * vip, promoted. Threads: id, forum_id, account, time (epoch seconds), title, content, summary,
 * type (0 plain, 1 vote, 2 event), images (picture names), likes (accounts), stick_level, vote
 * {options, anonymous, expire_at, votes: account → {options, time}}, event {start_at, location,
 * feature, contact, cost, reg_limit, registered: account → time}. Replies: id, thread_id,
 * account, time, content, target_id, likes. Pictures are served at GET forum/image/NAME. Each
 * server's store has its own copy.
 */
public final class ForumApi {

    static final int FORUM_NOT_EXIST = 901;
    static final int POST_NOT_EXIST = 902;
    static final int REPLY_NOT_EXIST = 903;
    /** Not a member where members only may act, or not the author or admin. */
    static final int NOT_AUTHED = 904;
    /** The vote is over, or the user voted already. */
    static final int LOCKED = 906;

    static final int TYPE_COURSE = 1;
    static final int TYPE_SCHOOL = 3;
    static final int TYPE_PUBLIC = 4;
    static final int PRIVATE = 2;

    /** Lists answer this many entries unless "limit" says otherwise (the app's page size). */
    static final int PAGE = 20;
    /** Suggested forums come this many at a time; each call shows the next ones. */
    static final int RECOMMEND_PAGE = 5;
    private static final String PICTURES = "forum/image/";
    private static final int SEED_PICTURE_SIZE = 64;


    /** The forum data of one store; every access holds its lock. */
    private static final class Forums {
        final List<JSONObject> forums = new ArrayList<>();
        final List<JSONObject> threads = new ArrayList<>();
        final List<JSONObject> replies = new ArrayList<>();
        final Pictures pictures = new Pictures(PICTURES);
        final Map<String, Integer> recommendTurns = new HashMap<>();
        final List<Integer> banner = new ArrayList<>();
        final List<Integer> suggestedEvents = new ArrayList<>();
        JSONObject promotion;
        int nextForumId = 1;
        int nextThreadId = 1;
        int nextReplyId = 1;
    }

    private static final Map<Store, Forums> DATA = new WeakHashMap<>();

    private ForumApi() {
    }

    /** Loads forums.json for the server's store and adds the routes. */
    static void register(ApiServer server) {
        Forums forums = seed();
        synchronized (DATA) {
            DATA.put(server.store(), forums);
        }
        server.route("GET", "api/forum", "list", ForumApi::list);
        server.route("GET", "api/forum", "suggestions", ForumApi::suggestions);
        server.route("GET", "api/forum", "events", ForumApi::events);
        server.route("GET", "api/forum", "recommend", ForumApi::recommend);
        server.route("GET", "api/forum", "search", ForumApi::search);
        server.route("GET", "api/forum", "events_latest", ForumApi::eventsLatest);
        server.route("GET", "api/forum", "events_owned", ForumApi::eventsOwned);
        server.route("GET", "api/forum", "events_attended", ForumApi::eventsAttended);
        server.route("POST", "api/forum", "event_register", ForumApi::eventRegister);
        server.route("GET", "api/forum", "thread_actors", ForumApi::threadActors);
        server.route("POST", "api/forum", "join", ForumApi::join);
        server.route("POST", "api/forum", "quit", ForumApi::quit);
        server.route("POST", "api/forum", "save", ForumApi::save);
        server.route("GET", "api/forum", "members", ForumApi::members);
        server.route("POST", "api/forum", "remove_member", ForumApi::removeMember);
        server.route("GET", "api/forum", "requests", ForumApi::requests);
        server.route("POST", "api/forum", "agree_request", ForumApi::agreeRequest);
        server.route("POST", "api/forum", "reject_request", ForumApi::rejectRequest);
        // The thread list also serves the course page; ForumApiRequest calls api/cforum/ with
        // the action as query, and its own method per action: both paths take both methods.
        cforum(server, "list_thread_by_forum", ForumApi::threads);
        cforum(server, "my_posts", ForumApi::myPosts);
        cforum(server, "my_replies", ForumApi::myReplies);
        cforum(server, "list_reply_by_thread", ForumApi::replies);
        cforum(server, "thumb_up", ForumApi::thumbUp);
        cforum(server, "reply", ForumApi::reply);
        cforum(server, "delete", ForumApi::delete);
        cforum(server, "stick", ForumApi::stick);
        cforum(server, "post", ForumApi::post);
        cforum(server, "vote", ForumApi::vote);
        server.route("GET", "api/promotion", "current", ForumApi::promotion);
        server.plainRoute("GET", PICTURES + "*", req -> data(req.store).pictures.serve(req));
    }

    private static void cforum(ApiServer server, String action, ApiServer.Handler handler) {
        for (String path : new String[] {"api/cforum", "api/cforum/"}) {
            server.route("GET", path, action, handler);
            server.route("POST", path, action, handler);
        }
    }

    private static Forums seed() {
        try (InputStream in = ForumApi.class.getResourceAsStream("forums.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/forums.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis() / 1000;
            Forums data = new Forums();
            JSONObject pictures = seed.getJSONObject("pictures");
            for (Iterator<String> it = pictures.keys(); it.hasNext(); ) {
                String name = it.next();
                data.pictures.put(name, "image/png", plainPicture(pictures.getString(name)));
            }
            JSONArray forums = seed.getJSONArray("forums");
            for (int i = 0; i < forums.length(); i++) {
                JSONObject forum = new JSONObject(forums.getJSONObject(i).toString());
                forum.put("created", now);
                data.forums.add(forum);
                data.nextForumId = Math.max(data.nextForumId, forum.getInt("id") + 1);
            }
            JSONArray threads = seed.getJSONArray("threads");
            for (int i = 0; i < threads.length(); i++) {
                data.threads.add(seedThread(threads.getJSONObject(i), now));
            }
            JSONObject filler = seed.optJSONObject("filler");
            if (filler != null) {
                JSONArray accounts = filler.getJSONArray("accounts");
                for (int i = 0; i < filler.getInt("count"); i++) {
                    JSONObject entry = new JSONObject();
                    entry.put("id", filler.getInt("first_id") + i);
                    entry.put("forum_id", filler.getInt("forum_id"));
                    entry.put("account", accounts.getString(i % accounts.length()));
                    // The first is the oldest.
                    entry.put("age", filler.getLong("age") + (filler.getInt("count") - i) * 3600L);
                    entry.put("title", String.format(filler.getString("title"), i + 1));
                    entry.put("content", filler.getString("content"));
                    data.threads.add(seedThread(entry, now));
                }
            }
            courseForums(data, now);
            for (JSONObject thread : data.threads) {
                data.nextThreadId = Math.max(data.nextThreadId, thread.getInt("id") + 1);
            }
            JSONArray replies = seed.getJSONArray("replies");
            for (int i = 0; i < replies.length(); i++) {
                JSONObject entry = replies.getJSONObject(i);
                JSONObject reply = new JSONObject();
                reply.put("id", entry.getInt("id"));
                reply.put("thread_id", entry.getInt("thread_id"));
                reply.put("account", entry.getString("account"));
                reply.put("time", now - entry.optLong("age"));
                reply.put("content", entry.getString("content"));
                reply.put("target_id", entry.optInt("target_id"));
                reply.put("likes", copy(entry.optJSONArray("likes")));
                data.replies.add(reply);
                data.nextReplyId = Math.max(data.nextReplyId, reply.getInt("id") + 1);
            }
            JSONArray banner = seed.getJSONArray("banner");
            for (int i = 0; i < banner.length(); i++) {
                data.banner.add(banner.getInt(i));
            }
            JSONArray suggested = seed.getJSONArray("suggested_events");
            for (int i = 0; i < suggested.length(); i++) {
                data.suggestedEvents.add(suggested.getInt(i));
            }
            data.promotion = seed.optJSONObject("promotion");
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad forums.json", e);
        }
    }

    /** A stored thread from a seed entry ("age": seconds before now; event "start_in", vote "expire_in"). */
    private static JSONObject seedThread(JSONObject entry, long now) throws JSONException {
        JSONObject thread = new JSONObject();
        thread.put("id", entry.getInt("id"));
        thread.put("forum_id", entry.getInt("forum_id"));
        thread.put("account", entry.optString("account"));
        thread.put("time", now - entry.optLong("age"));
        thread.put("title", entry.getString("title"));
        thread.put("content", entry.optString("content"));
        thread.put("type", entry.optInt("type"));
        thread.put("images", copy(entry.optJSONArray("images")));
        thread.put("likes", copy(entry.optJSONArray("likes")));
        thread.put("stick_level", entry.optInt("stick_level"));
        JSONObject vote = entry.optJSONObject("vote");
        if (vote != null) {
            JSONObject stored = new JSONObject();
            stored.put("options", copy(vote.getJSONArray("options")));
            stored.put("anonymous", vote.optBoolean("anonymous"));
            stored.put("expire_at", now + vote.getLong("expire_in"));
            JSONObject votes = new JSONObject();
            JSONObject seeded = vote.optJSONObject("votes");
            for (Iterator<String> it = seeded == null ? null : seeded.keys(); it != null && it.hasNext(); ) {
                String account = it.next();
                votes.put(account, new JSONObject().put("options", copy(seeded.getJSONArray(account)))
                        .put("time", now - entry.optLong("age") / 2));
            }
            stored.put("votes", votes);
            thread.put("vote", stored);
        }
        JSONObject event = entry.optJSONObject("event");
        if (event != null) {
            JSONObject stored = new JSONObject();
            stored.put("start_at", now + event.getLong("start_in"));
            for (String key : new String[] {"location", "feature", "contact", "cost", "reg_limit"}) {
                stored.put(key, event.optString(key));
            }
            JSONObject registered = new JSONObject();
            JSONArray seeded = event.optJSONArray("registered");
            for (int i = 0; seeded != null && i < seeded.length(); i++) {
                registered.put(seeded.getString(i), now - entry.optLong("age") / 2 + i);
            }
            stored.put("registered", registered);
            thread.put("event", stored);
        }
        return thread;
    }

    /**
     * A course forum for every catalog course, holding the catalog's threads of it (newer ids
     * newer, so that newest first is highest id first, as the course page lists them).
     */
    private static void courseForums(Forums data, long now) throws JSONException {
        JSONObject catalog = CourseApi.catalog();
        JSONArray courses = catalog.optJSONArray("courses");
        for (int i = 0; courses != null && i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            courseForum(data, course.getInt("id"), course.optString("name"), now);
        }
        JSONArray threads = catalog.optJSONArray("threads");
        for (int i = 0; threads != null && i < threads.length(); i++) {
            JSONObject entry = threads.getJSONObject(i);
            JSONObject forum = forumOfCourse(data, entry.getInt("course_id"));
            if (forum == null) {
                forum = courseForum(data, entry.getInt("course_id"), "", now);
            }
            JSONObject thread = new JSONObject();
            thread.put("id", entry.getInt("id"));
            thread.put("forum_id", forum.getInt("id"));
            thread.put("account", entry.optString("account"));
            thread.put("time", now - 86400 + entry.getInt("id"));
            thread.put("title", entry.getString("title"));
            thread.put("summary", entry.optString("summary"));
            thread.put("content", entry.optString("summary"));
            thread.put("type", 0);
            thread.put("images", new JSONArray());
            thread.put("likes", new JSONArray());
            thread.put("stick_level", 0);
            data.threads.add(thread);
        }
    }

    private static JSONObject courseForum(Forums data, int courseId, String name, long now) throws JSONException {
        JSONObject forum = new JSONObject();
        forum.put("id", data.nextForumId++);
        forum.put("course_id", courseId);
        forum.put("type", TYPE_COURSE);
        forum.put("name", name);
        forum.put("icon", "");
        forum.put("intro", "");
        forum.put("privacy", 0);
        forum.put("admin", "");
        forum.put("members", new JSONArray());
        forum.put("created", now);
        data.forums.add(forum);
        return forum;
    }

    private static JSONArray copy(JSONArray array) throws JSONException {
        return array == null ? new JSONArray() : new JSONArray(array.toString());
    }

    private static Forums data(Store store) {
        synchronized (DATA) {
            return DATA.get(store);
        }
    }

    /** The store's forums (live stored objects), for tests to look at. */
    public static List<JSONObject> forums(Store store) {
        Forums data = data(store);
        synchronized (data) {
            return new ArrayList<>(data.forums);
        }
    }

    /** The store's threads (live stored objects), for tests to look at. */
    public static List<JSONObject> threads(Store store) {
        Forums data = data(store);
        synchronized (data) {
            return new ArrayList<>(data.threads);
        }
    }

    /** The store's replies (live stored objects), for tests to look at. */
    public static List<JSONObject> replies(Store store) {
        Forums data = data(store);
        synchronized (data) {
            return new ArrayList<>(data.replies);
        }
    }

    /** The bytes of a forum picture by its URL or name; null if there is none. */
    public static byte[] pictureBytes(Store store, String image) {
        return data(store).pictures.bytes(image);
    }

    // ---- reading the store

    private static JSONObject forum(Forums data, int id) {
        for (JSONObject forum : data.forums) {
            if (forum.optInt("id") == id) {
                return forum;
            }
        }
        return null;
    }

    private static JSONObject forumOfCourse(Forums data, int courseId) {
        for (JSONObject forum : data.forums) {
            if (courseId != 0 && forum.optInt("course_id") == courseId) {
                return forum;
            }
        }
        return null;
    }

    /** A notice's data about a thread: {"thread": the thread, "forum": its forum}, as me sees them; null when it is gone. */
    static JSONObject threadNotice(Store store, int threadId, JSONObject me) throws JSONException {
        Forums data = data(store);
        synchronized (data) {
            JSONObject thread = thread(data, threadId);
            JSONObject forum = thread == null ? null : forum(data, thread.optInt("forum_id"));
            return forum == null ? null : new JSONObject().put("thread", threadJson(store, data, thread, me))
                    .put("forum", forumJson(store, data, forum, me));
        }
    }

    private static JSONObject thread(Forums data, int id) {
        for (JSONObject thread : data.threads) {
            if (thread.optInt("id") == id) {
                return thread;
            }
        }
        return null;
    }

    private static JSONObject reply(Forums data, int id) {
        for (JSONObject reply : data.replies) {
            if (reply.optInt("id") == id) {
                return reply;
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean joinedCourse(JSONObject user, int courseId) {
        JSONArray ids = user == null ? null : user.optJSONArray("course_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == courseId) {
                return true;
            }
        }
        return false;
    }

    private static String account(JSONObject user) {
        return user == null ? null : user.optString("account");
    }

    private static boolean isAdmin(JSONObject forum, JSONObject user) {
        return user != null && forum.optString("admin").equals(account(user));
    }

    /** A member: listed, the admin, or (course forum) joined to the course. */
    private static boolean isMember(JSONObject forum, JSONObject user) {
        return user != null && (contains(forum.optJSONArray("members"), account(user)) || isAdmin(forum, user)
                || (forum.optInt("course_id") != 0 && joinedCourse(user, forum.optInt("course_id"))));
    }

    private static int memberCount(Store store, JSONObject forum) {
        int count = 0;
        for (JSONObject user : store.users()) {
            if (isMember(forum, user)) {
                count++;
            }
        }
        return count;
    }

    /** Anyone reads a forum but a private one, which members only read. */
    private static boolean canRead(JSONObject forum, JSONObject user) {
        return forum.optInt("privacy") != PRIVATE || isMember(forum, user);
    }

    /** Anyone logged in posts in an open forum, members only elsewhere. */
    private static boolean canPost(JSONObject forum, JSONObject user) {
        return user != null && (forum.optInt("privacy") == 0 || isMember(forum, user));
    }

    private static boolean isLiked(JSONObject record, JSONObject user) {
        return user != null && contains(record.optJSONArray("likes"), account(user));
    }

    /** The logged-in user, or null when the request has no valid login. */
    private static JSONObject optUser(ApiRequest req) {
        return req.store.userForToken(req.account, req.token);
    }

    private static int intParam(ApiRequest req, String name, int fallback) throws ApiException {
        String value = req.param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
    }

    private static int requireInt(ApiRequest req, String name) throws ApiException {
        req.require(name);
        return intParam(req, name, 0);
    }

    private static long requireLong(ApiRequest req, String name) throws ApiException {
        try {
            return Long.parseLong(req.require(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
    }

    private static JSONArray page(List<JSONObject> all, ApiRequest req) throws ApiException {
        int offset = Math.max(0, intParam(req, "offset", 0));
        int limit = intParam(req, "limit", PAGE);
        JSONArray page = new JSONArray();
        for (int i = offset; i < all.size() && page.length() < limit; i++) {
            page.put(all.get(i));
        }
        return page;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject userOf(Store store, String account) {
        return account == null || account.isEmpty() ? null : store.user(account);
    }

    private static String displayName(JSONObject user) {
        String nick = user.optString("nick");
        return nick.isEmpty() ? user.optString("name") : nick;
    }

    // ---- answers

    /** The user as the forum lists show an author. */
    private static JSONObject userJson(JSONObject user) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : new String[] {"uid", "account", "name", "nick", "gender", "avatar", "short_desc",
                "primary_badge_image"}) {
            if (user.has(key)) {
                json.put(key, user.get(key));
            }
        }
        return json;
    }

    private static String pictureUrl(String name) {
        return name == null || name.isEmpty() ? "" : PICTURES + name;
    }

    private static JSONObject forumJson(Store store, Forums data, JSONObject forum, JSONObject me) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", forum.getInt("id"));
        json.put("course_id", forum.optInt("course_id"));
        json.put("name", forum.optString("name"));
        json.put("type", forum.optInt("type"));
        json.put("icon", pictureUrl(forum.optString("icon")));
        json.put("intro", forum.optString("intro"));
        json.put("privacy", forum.optInt("privacy"));
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int threads = 0;
        int posts = 0;
        int todayPosts = 0;
        for (JSONObject thread : data.threads) {
            if (thread.optInt("forum_id") != forum.getInt("id")) {
                continue;
            }
            threads++;
            posts++;
            todayPosts += thread.optLong("time") >= today ? 1 : 0;
            for (JSONObject reply : data.replies) {
                if (reply.optInt("thread_id") == thread.getInt("id")) {
                    posts++;
                    todayPosts += reply.optLong("time") >= today ? 1 : 0;
                }
            }
        }
        json.put("thread_count", threads);
        json.put("post_count", posts);
        json.put("today_posts", todayPosts);
        json.put("member_count", memberCount(store, forum));
        JSONObject admin = userOf(store, forum.optString("admin"));
        json.put("admin_uid", admin == null ? 0 : admin.optInt("uid"));
        json.put("is_member", isMember(forum, me));
        json.put("is_requested", me != null && contains(forum.optJSONArray("requests"), account(me)));
        json.put("vip", forum.optBoolean("vip"));
        json.put("badge", forum.optBoolean("badge"));
        json.put("promoted", forum.optBoolean("promoted"));
        return json;
    }

    private static int replyCount(Forums data, int threadId) {
        int count = 0;
        for (JSONObject reply : data.replies) {
            if (reply.optInt("thread_id") == threadId) {
                count++;
            }
        }
        return count;
    }

    private static String summary(JSONObject thread) {
        String summary = thread.optString("summary");
        if (!summary.isEmpty()) {
            return summary;
        }
        String content = thread.optString("content");
        return content.length() <= 80 ? content : content.substring(0, 80);
    }

    private static JSONObject threadJson(Store store, Forums data, JSONObject thread, JSONObject me) throws JSONException {
        JSONObject forum = forum(data, thread.optInt("forum_id"));
        JSONObject json = new JSONObject();
        json.put("id", thread.getInt("id"));
        json.put("forum_id", thread.optInt("forum_id"));
        json.put("forum_name", forum == null ? "" : forum.optString("name"));
        json.put("title", thread.optString("title"));
        json.put("summary", summary(thread));
        json.put("content", thread.optString("content"));
        json.put("type", thread.optInt("type"));
        json.put("stick_level", thread.optInt("stick_level"));
        json.put("time", thread.optLong("time"));
        JSONObject author = userOf(store, thread.optString("account"));
        if (author != null) {
            json.put("user", userJson(author));
        }
        JSONArray images = new JSONArray();
        JSONArray names = thread.optJSONArray("images");
        for (int i = 0; names != null && i < names.length(); i++) {
            images.put(new JSONObject().put("id", i + 1).put("image", pictureUrl(names.getString(i))));
        }
        json.put("images", images);
        json.put("like_count", thread.optJSONArray("likes").length());
        json.put("my_up", isLiked(thread, me));
        json.put("reply_count", replyCount(data, thread.getInt("id")));
        json.put("deletable", me != null && (thread.optString("account").equals(account(me))
                || (forum != null && isAdmin(forum, me))));
        json.put("private", forum != null && forum.optInt("privacy") == PRIVATE);
        JSONObject vote = thread.optJSONObject("vote");
        if (vote != null) {
            json.put("vote", voteJson(vote, me));
        }
        JSONObject event = thread.optJSONObject("event");
        if (event != null) {
            JSONObject out = new JSONObject();
            for (String key : new String[] {"location", "feature", "contact", "cost", "reg_limit"}) {
                out.put(key, event.optString(key));
            }
            out.put("start_at", event.optLong("start_at"));
            out.put("reg_count", event.getJSONObject("registered").length());
            out.put("enabled", registrationRefusal(thread, me) == null);
            json.put("event", out);
        }
        return json;
    }

    private static JSONObject voteJson(JSONObject vote, JSONObject me) throws JSONException {
        JSONArray options = vote.getJSONArray("options");
        int[] counts = new int[options.length()];
        JSONObject votes = vote.getJSONObject("votes");
        for (Iterator<String> it = votes.keys(); it.hasNext(); ) {
            JSONArray chosen = votes.getJSONObject(it.next()).getJSONArray("options");
            for (int i = 0; i < chosen.length(); i++) {
                counts[chosen.getInt(i)]++;
            }
        }
        JSONObject json = new JSONObject();
        json.put("options", copy(options));
        json.put("counts", new JSONArray(counts));
        JSONObject mine = me == null ? null : votes.optJSONObject(account(me));
        json.put("my_votes", mine == null ? new JSONArray() : copy(mine.getJSONArray("options")));
        json.put("voter_count", votes.length());
        json.put("expire_at", vote.optLong("expire_at"));
        json.put("anonymous", vote.optBoolean("anonymous"));
        return json;
    }

    /** Why the user can't register for the event now (a message), or null when they can. */
    private static String registrationRefusal(JSONObject thread, JSONObject me) throws JSONException {
        JSONObject event = thread.getJSONObject("event");
        JSONObject registered = event.getJSONObject("registered");
        if (me == null) {
            return "Log in to register";
        }
        if (registered.has(account(me))) {
            return "You are registered";
        }
        if (event.optLong("start_at") != 0 && event.optLong("start_at") <= now()) {
            return "The event has begun";
        }
        int limit;
        try {
            limit = Integer.parseInt(event.optString("reg_limit").trim());
        } catch (NumberFormatException e) {
            limit = 0;
        }
        if (limit > 0 && registered.length() >= limit) {
            return "The event is full";
        }
        return null;
    }

    private static JSONObject replyJson(Store store, Forums data, JSONObject reply, JSONObject me) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", reply.getInt("id"));
        json.put("thread_id", reply.getInt("thread_id"));
        json.put("content", reply.optString("content"));
        json.put("time", reply.optLong("time"));
        JSONObject author = userOf(store, reply.optString("account"));
        if (author != null) {
            json.put("user", userJson(author));
        }
        json.put("like_count", reply.optJSONArray("likes").length());
        json.put("my_up", isLiked(reply, me));
        JSONObject thread = thread(data, reply.getInt("thread_id"));
        JSONObject forum = thread == null ? null : forum(data, thread.optInt("forum_id"));
        json.put("deletable", me != null && (reply.optString("account").equals(account(me))
                || (forum != null && isAdmin(forum, me))));
        JSONObject target = reply(data, reply.optInt("target_id"));
        JSONObject targetAuthor = target == null ? null : userOf(store, target.optString("account"));
        json.put("target_id", target == null ? 0 : target.getInt("id"));
        json.put("target_name", targetAuthor == null ? "" : displayName(targetAuthor));
        return json;
    }

    // ---- api/forum

    /** Logged in → the user's forums: member of, admin of, or of a joined course. */
    static Object list(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONArray out = new JSONArray();
            for (JSONObject forum : data.forums) {
                if (isMember(forum, me)) {
                    out.put(forumJson(req.store, data, forum, me));
                }
            }
            return out;
        }
    }

    /**
     * → {"banner": the seeded banner threads the user may read, "toplist": the two most liked and
     * replied threads (of forums the user may read) besides them}.
     */
    static Object suggestions(ApiRequest req) throws JSONException {
        JSONObject me = optUser(req);
        Forums data = data(req.store);
        synchronized (data) {
            JSONArray banner = new JSONArray();
            for (int id : data.banner) {
                JSONObject thread = thread(data, id);
                if (thread != null && canRead(forum(data, thread.optInt("forum_id")), me)) {
                    banner.put(threadJson(req.store, data, thread, me));
                }
            }
            List<JSONObject> ranked = new ArrayList<>();
            for (JSONObject thread : data.threads) {
                if (!data.banner.contains(thread.getInt("id")) && canRead(forum(data, thread.optInt("forum_id")), me)) {
                    ranked.add(thread);
                }
            }
            ranked.sort(Comparator.comparingInt((JSONObject t) -> -(t.optJSONArray("likes").length()
                    + replyCount(data, t.optInt("id")))).thenComparingLong(t -> -t.optLong("time")));
            JSONArray top = new JSONArray();
            for (int i = 0; i < ranked.size() && i < 2; i++) {
                top.put(threadJson(req.store, data, ranked.get(i), me));
            }
            return new JSONObject().put("banner", banner).put("toplist", top);
        }
    }

    /** The event threads the user may read, newest first. */
    private static List<JSONObject> eventThreads(Forums data, JSONObject me) {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject thread : data.threads) {
            if (thread.optJSONObject("event") != null && canRead(forum(data, thread.optInt("forum_id")), me)) {
                events.add(thread);
            }
        }
        events.sort(Comparator.comparingLong((JSONObject t) -> -t.optLong("time")).thenComparingInt(t -> -t.optInt("id")));
        return events;
    }

    /** The suggested events still to come. */
    private static List<JSONObject> suggestedEvents(Forums data, JSONObject me) {
        List<JSONObject> suggested = new ArrayList<>();
        for (JSONObject thread : eventThreads(data, me)) {
            if (data.suggestedEvents.contains(thread.optInt("id"))
                    && thread.optJSONObject("event").optLong("start_at") > now()) {
                suggested.add(thread);
            }
        }
        return suggested;
    }

    /**
     * → the forum tab's events: {"suggested": a suggested event, "my_signed": the event the user
     * last registered for, "my": the user's newest event, "new": the four newest events}; a part
     * with nothing to show is left out.
     */
    static Object events(ApiRequest req) throws JSONException {
        JSONObject me = optUser(req);
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> events = eventThreads(data, me);
            JSONObject out = new JSONObject();
            List<JSONObject> suggested = suggestedEvents(data, me);
            if (!suggested.isEmpty()) {
                out.put("suggested", threadJson(req.store, data, suggested.get(0), me));
            }
            JSONObject signed = null;
            JSONObject own = null;
            for (JSONObject thread : events) {
                JSONObject registered = thread.getJSONObject("event").getJSONObject("registered");
                if (me != null && registered.has(account(me)) && (signed == null
                        || registered.getLong(account(me)) > signed.getJSONObject("event")
                                .getJSONObject("registered").getLong(account(me)))) {
                    signed = thread;
                }
                if (own == null && me != null && thread.optString("account").equals(account(me))) {
                    own = thread;
                }
            }
            if (signed != null) {
                out.put("my_signed", threadJson(req.store, data, signed, me));
            }
            if (own != null) {
                out.put("my", threadJson(req.store, data, own, me));
            }
            JSONArray fresh = new JSONArray();
            for (int i = 0; i < events.size() && i < 4; i++) {
                fresh.put(threadJson(req.store, data, events.get(i), me));
            }
            out.put("new", fresh);
            return out;
        }
    }

    /** The forums of type "type" the user isn't in, most members first. */
    private static List<JSONObject> forumsOfType(ApiRequest req, Forums data, JSONObject me, int type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject forum : data.forums) {
            if (forum.optInt("type") == type) {
                found.add(forum);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject f) -> -memberCount(req.store, f))
                .thenComparingInt(f -> f.optInt("id")));
        return found;
    }

    /**
     * type (3 school, 4 public), logged in → forums of the type the user isn't in, most members
     * first, five at a time: each call gives the next five (round the list).
     */
    static Object recommend(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int type = requireInt(req, "type");
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject forum : forumsOfType(req, data, me, type)) {
                if (!isMember(forum, me)) {
                    open.add(forum);
                }
            }
            String key = account(me) + "/" + type;
            int turn = data.recommendTurns.getOrDefault(key, 0);
            data.recommendTurns.put(key, turn + 1);
            JSONArray out = new JSONArray();
            int start = open.size() <= RECOMMEND_PAGE ? 0 : (turn * RECOMMEND_PAGE) % open.size();
            for (int i = 0; i < open.size() && i < RECOMMEND_PAGE; i++) {
                out.put(forumJson(req.store, data, open.get((start + i) % open.size()), me));
            }
            return out;
        }
    }

    /** type, name, offset → forums of the type whose name holds the text (any case), most members first. */
    static Object search(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        int type = requireInt(req, "type");
        String name = req.require("name").trim().toLowerCase();
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject forum : forumsOfType(req, data, me, type)) {
                if (forum.optString("name").toLowerCase().contains(name)) {
                    found.add(forumJson(req.store, data, forum, me));
                }
            }
            return page(found, req);
        }
    }

    /**
     * offset → {"suggested": the suggested events (first page only), "list": the other events,
     * newest first, a page from offset}.
     */
    static Object eventsLatest(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> suggested = suggestedEvents(data, me);
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject thread : eventThreads(data, me)) {
                if (!suggested.contains(thread)) {
                    others.add(threadJson(req.store, data, thread, me));
                }
            }
            JSONObject out = new JSONObject();
            if (intParam(req, "offset", 0) == 0) {
                JSONArray first = new JSONArray();
                for (JSONObject thread : suggested) {
                    first.put(threadJson(req.store, data, thread, me));
                }
                out.put("suggested", first);
            }
            return out.put("list", page(others, req));
        }
    }

    /** Logged in, offset → the user's own events, newest first. */
    static Object eventsOwned(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject thread : eventThreads(data, me)) {
                if (thread.optString("account").equals(account(me))) {
                    own.add(threadJson(req.store, data, thread, me));
                }
            }
            return page(own, req);
        }
    }

    /** Logged in, offset → the events the user registered for, last registered first. */
    static Object eventsAttended(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> attended = new ArrayList<>();
            for (JSONObject thread : eventThreads(data, me)) {
                if (thread.getJSONObject("event").getJSONObject("registered").has(account(me))) {
                    attended.add(thread);
                }
            }
            attended.sort(Comparator.comparingLong((JSONObject t) -> -t.optJSONObject("event")
                    .optJSONObject("registered").optLong(account(me))));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject thread : attended) {
                out.add(threadJson(req.store, data, thread, me));
            }
            return page(out, req);
        }
    }

    /**
     * thread_id, logged in: registers the user for the event unless they are registered, it has
     * begun or is full → {"enable": whether they may (still) register, "reg_count", "err_msg":
     * why not, "" when registered now}; 902 for no such event.
     */
    static Object eventRegister(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int id = requireInt(req, "thread_id");
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject thread = thread(data, id);
            if (thread == null || thread.optJSONObject("event") == null
                    || !canRead(forum(data, thread.optInt("forum_id")), me)) {
                throw new ApiException(POST_NOT_EXIST);
            }
            JSONObject registered = thread.getJSONObject("event").getJSONObject("registered");
            String refusal = registrationRefusal(thread, me);
            if (refusal == null) {
                registered.put(account(me), now());
            }
            return new JSONObject().put("enable", false).put("reg_count", registered.length())
                    .put("err_msg", refusal == null ? "" : refusal);
        }
    }

    /**
     * thread_id, offset → a vote's voters (latest vote first, with "vote": the options chosen and
     * "time") or an event's participants (first registered first): uid, user_name, user_avatar,
     * user_gender, user_badge, user_description; 904 for an anonymous vote, 902 for a thread with
     * neither.
     */
    static Object threadActors(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        int id = requireInt(req, "thread_id");
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject thread = thread(data, id);
            if (thread == null || !canRead(forum(data, thread.optInt("forum_id")), me)
                    || (thread.optJSONObject("vote") == null && thread.optJSONObject("event") == null)) {
                throw new ApiException(POST_NOT_EXIST);
            }
            TreeMap<Long, List<JSONObject>> byTime = new TreeMap<>();
            JSONObject vote = thread.optJSONObject("vote");
            if (vote != null) {
                if (vote.optBoolean("anonymous")) {
                    throw new ApiException(NOT_AUTHED);
                }
                JSONObject votes = vote.getJSONObject("votes");
                for (Iterator<String> it = votes.keys(); it.hasNext(); ) {
                    String account = it.next();
                    JSONObject user = userOf(req.store, account);
                    if (user != null) {
                        JSONObject actor = actorJson(user);
                        actor.put("time", votes.getJSONObject(account).getLong("time"));
                        actor.put("vote", copy(votes.getJSONObject(account).getJSONArray("options")));
                        byTime.computeIfAbsent(-actor.getLong("time"), k -> new ArrayList<>()).add(actor);
                    }
                }
            } else {
                JSONObject registered = thread.getJSONObject("event").getJSONObject("registered");
                for (Iterator<String> it = registered.keys(); it.hasNext(); ) {
                    String account = it.next();
                    JSONObject user = userOf(req.store, account);
                    if (user != null) {
                        byTime.computeIfAbsent(registered.getLong(account), k -> new ArrayList<>()).add(actorJson(user));
                    }
                }
            }
            List<JSONObject> all = new ArrayList<>();
            for (List<JSONObject> same : byTime.values()) {
                all.addAll(same);
            }
            return page(all, req);
        }
    }

    private static JSONObject actorJson(JSONObject user) throws JSONException {
        return new JSONObject().put("uid", user.optInt("uid")).put("user_name", displayName(user))
                .put("user_avatar", user.optString("avatar")).put("user_gender", user.optInt("gender"))
                .put("user_badge", user.optString("primary_badge_image"))
                .put("user_description", user.optString("short_desc"));
    }

    private static JSONObject requireForum(Forums data, ApiRequest req) throws ApiException {
        JSONObject forum = forum(data, requireInt(req, "forum_id"));
        if (forum == null) {
            throw new ApiException(FORUM_NOT_EXIST);
        }
        return forum;
    }

    /**
     * forum_id, logged in: the user becomes a member, or of a members-only forum asks its admin
     * (is_requested) → the forum; 901 for no such forum.
     */
    static Object join(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = requireForum(data, req);
            if (!isMember(forum, me) && forum.optInt("privacy") == PRIVATE) {
                if (!forum.has("requests")) {
                    forum.put("requests", new JSONArray());
                }
                if (!contains(forum.getJSONArray("requests"), account(me))) {
                    forum.getJSONArray("requests").put(account(me));
                }
            } else if (!isMember(forum, me)) {
                forum.getJSONArray("members").put(account(me));
            }
            return forumJson(req.store, data, forum, me);
        }
    }

    /** forum_id, logged in: the user is no longer a member → the forum; 904 for its admin. */
    static Object quit(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = requireForum(data, req);
            if (isAdmin(forum, me)) {
                throw new ApiException(NOT_AUTHED);
            }
            remove(forum.getJSONArray("members"), account(me));
            return forumJson(req.store, data, forum, me);
        }
    }

    /**
     * forum_id (0: a new one), type (3 or 4, new ones), name, intro, privacy (0..2), logged in:
     * creates the forum with the user as admin and member, or saves the admin's changes → the
     * forum; 103 for an empty name or a bad type or privacy, 904 for another's forum.
     */
    static Object save(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int id = intParam(req, "forum_id", 0);
        String name = req.require("name").trim();
        String intro = req.param("intro") == null ? "" : req.param("intro").trim();
        int privacy = intParam(req, "privacy", 0);
        if (name.isEmpty() || privacy < 0 || privacy > PRIVATE) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum;
            if (id <= 0) {
                int type = requireInt(req, "type");
                if (type != TYPE_SCHOOL && type != TYPE_PUBLIC) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                forum = new JSONObject();
                forum.put("id", data.nextForumId++);
                forum.put("course_id", 0);
                forum.put("type", type);
                forum.put("icon", "");
                forum.put("admin", account(me));
                forum.put("members", new JSONArray().put(account(me)));
                forum.put("created", now());
                data.forums.add(forum);
            } else {
                forum = requireForum(data, req);
                if (!isAdmin(forum, me)) {
                    throw new ApiException(NOT_AUTHED);
                }
            }
            forum.put("name", name);
            forum.put("intro", intro);
            forum.put("privacy", privacy);
            return forumJson(req.store, data, forum, me);
        }
    }

    /** The forum of forum_id, which the logged-in user runs; 901 for no such forum, 904 for another's. */
    private static JSONObject requireOwnForum(Forums data, ApiRequest req, JSONObject me) throws ApiException {
        JSONObject forum = requireForum(data, req);
        if (!isAdmin(forum, me)) {
            throw new ApiException(NOT_AUTHED);
        }
        return forum;
    }

    /**
     * forum_id → the forum's members (public user fields), its admin first, then in stored
     * order; 901 for no such forum, 904 for a private forum of which the user isn't a member.
     */
    static Object members(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = requireForum(data, req);
            if (!canRead(forum, me)) {
                throw new ApiException(NOT_AUTHED);
            }
            JSONArray members = new JSONArray();
            JSONObject admin = userOf(req.store, forum.optString("admin"));
            if (admin != null) {
                members.put(UserApi.publicFields(admin));
            }
            for (JSONObject user : req.store.users()) {
                if (user != admin && isMember(forum, user)) {
                    members.put(UserApi.publicFields(user));
                }
            }
            return members;
        }
    }

    /** forum_id, uid, the forum's admin: the user is no longer a member → the forum; 904 for the admin. */
    static Object removeMember(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = requireOwnForum(data, req, me);
            JSONObject user = BountyApi.userById(req, requireInt(req, "uid"));
            if (isAdmin(forum, user)) {
                throw new ApiException(NOT_AUTHED);
            }
            remove(forum.getJSONArray("members"), account(user));
            return forumJson(req.store, data, forum, me);
        }
    }

    /** forum_id, the forum's admin → the users who asked to join (public user fields), first asked first. */
    static Object requests(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONArray accounts = requireOwnForum(data, req, me).optJSONArray("requests");
            JSONArray users = new JSONArray();
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                JSONObject user = userOf(req.store, accounts.optString(i));
                if (user != null) {
                    users.put(UserApi.publicFields(user));
                }
            }
            return users;
        }
    }

    /** forum_id, uid, the forum's admin: the user who asked becomes a member → the forum; 202 for no such request. */
    static Object agreeRequest(ApiRequest req) throws ApiException, JSONException {
        return answerRequest(req, true);
    }

    /** forum_id, uid, the forum's admin: the request is dropped → the forum; 202 for no such request. */
    static Object rejectRequest(ApiRequest req) throws ApiException, JSONException {
        return answerRequest(req, false);
    }

    private static Object answerRequest(ApiRequest req, boolean agree) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = requireOwnForum(data, req, me);
            JSONObject user = BountyApi.userById(req, requireInt(req, "uid"));
            if (!remove(forum.optJSONArray("requests"), account(user))) {
                throw new ApiException(ApiException.USER_NOT_EXIST);
            }
            if (agree && !isMember(forum, user)) {
                forum.getJSONArray("members").put(account(user));
            }
            return forumJson(req.store, data, forum, me);
        }
    }

    // ---- api/cforum

    /**
     * forum_id, or course_id (the course page, the course forum), offset, limit → the forum's
     * fields and "threads", stuck ones first, then newest first; 901 without either id or for no such forum, 904 (with
     * the forum's fields) for a private forum of which the user isn't a member. A course without a forum answers
     * {"course_id", "threads": []}.
     */
    static Object threads(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        int forumId = intParam(req, "forum_id", 0);
        int courseId = intParam(req, "course_id", 0);
        if (forumId <= 0 && courseId == 0) {
            throw new ApiException(FORUM_NOT_EXIST);
        }
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject forum = forumId > 0 ? forum(data, forumId) : forumOfCourse(data, courseId);
            if (forum == null && forumId <= 0) {
                JSONObject course = me == null ? null : CourseApi.course(me, courseId);
                if (course == null) {
                    return new JSONObject().put("course_id", courseId).put("threads", new JSONArray());
                }
                forum = courseForum(data, courseId, course.optString("name"), now());
            }
            if (forum == null) {
                throw new ApiException(FORUM_NOT_EXIST);
            }
            if (!canRead(forum, me)) {
                // The forum itself, for the header to offer joining (or tell of the request).
                throw new ApiException(NOT_AUTHED, forumJson(req.store, data, forum, me));
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject thread : data.threads) {
                if (thread.optInt("forum_id") == forum.getInt("id")) {
                    found.add(thread);
                }
            }
            found.sort(Comparator.comparingInt((JSONObject t) -> -t.optInt("stick_level"))
                    .thenComparingLong(t -> -t.optLong("time")).thenComparingInt(t -> -t.optInt("id")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject thread : found) {
                out.add(threadJson(req.store, data, thread, me));
            }
            return forumJson(req.store, data, forum, me).put("threads", page(out, req));
        }
    }

    /** Logged in, offset, limit → the user's threads, newest first. */
    static Object myPosts(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject thread : data.threads) {
                if (thread.optString("account").equals(account(me))) {
                    mine.add(thread);
                }
            }
            mine.sort(Comparator.comparingLong((JSONObject t) -> -t.optLong("time")).thenComparingInt(t -> -t.optInt("id")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject thread : mine) {
                out.add(threadJson(req.store, data, thread, me));
            }
            return page(out, req);
        }
    }

    /** Logged in, offset, limit → the user's replies, newest first, each with its "thread" and "target". */
    static Object myReplies(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject reply : newestFirst(data.replies)) {
                if (reply.optString("account").equals(account(me))) {
                    JSONObject json = replyJson(req.store, data, reply, me);
                    JSONObject thread = thread(data, reply.getInt("thread_id"));
                    if (thread != null) {
                        json.put("thread", threadJson(req.store, data, thread, me));
                    }
                    JSONObject target = reply(data, reply.optInt("target_id"));
                    if (target != null) {
                        json.put("target", replyJson(req.store, data, target, me));
                    }
                    out.add(json);
                }
            }
            return page(out, req);
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> replies) {
        List<JSONObject> sorted = new ArrayList<>(replies);
        sorted.sort(Comparator.comparingInt((JSONObject r) -> -r.optInt("id")));
        return sorted;
    }

    private static JSONObject readableThread(Forums data, ApiRequest req, JSONObject me, int id) throws ApiException {
        JSONObject thread = thread(data, id);
        if (thread == null) {
            throw new ApiException(POST_NOT_EXIST);
        }
        if (!canRead(forum(data, thread.optInt("forum_id")), me)) {
            throw new ApiException(NOT_AUTHED);
        }
        return thread;
    }

    /**
     * thread_id, offset, limit, from (a reply id: start there) → the thread's replies, newest
     * first; 902 for no such thread.
     */
    static Object replies(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = optUser(req);
        int id = requireInt(req, "thread_id");
        int from = intParam(req, "from", 0);
        Forums data = data(req.store);
        synchronized (data) {
            readableThread(data, req, me, id);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject reply : newestFirst(data.replies)) {
                if (reply.getInt("thread_id") == id && (from <= 0 || reply.getInt("id") <= from)) {
                    out.add(replyJson(req.store, data, reply, me));
                }
            }
            return page(out, req);
        }
    }

    /** The liked record: reply_id's reply, else thread_id's thread; 902/903 when there is none. */
    private static JSONObject record(Forums data, ApiRequest req, JSONObject me) throws ApiException {
        if (req.param("reply_id") != null) {
            JSONObject reply = reply(data, requireInt(req, "reply_id"));
            if (reply == null) {
                throw new ApiException(REPLY_NOT_EXIST);
            }
            readableThread(data, req, me, reply.optInt("thread_id"));
            return reply;
        }
        return readableThread(data, req, me, requireInt(req, "thread_id"));
    }

    /** reply_id or thread_id, logged in: likes it, or takes the like back → {"my_up", "like_count"}. */
    static Object thumbUp(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject record = record(data, req, me);
            JSONArray likes = record.getJSONArray("likes");
            boolean liked = !remove(likes, account(me));
            if (liked) {
                likes.put(account(me));
            }
            return new JSONObject().put("my_up", liked).put("like_count", likes.length());
        }
    }

    /**
     * thread_id, content, reply_id (optional: the reply answered), logged in → the new reply;
     * 103 for empty content, 903 for a reply_id of another thread, 904 where the user may not post.
     * Stores a notice for the authors of the reply answered and of the thread.
     */
    static Object reply(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String content = req.require("content").trim();
        if (content.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject thread = readableThread(data, req, me, requireInt(req, "thread_id"));
            if (!canPost(forum(data, thread.optInt("forum_id")), me)) {
                throw new ApiException(NOT_AUTHED);
            }
            int targetId = intParam(req, "reply_id", 0);
            if (targetId > 0) {
                JSONObject target = reply(data, targetId);
                if (target == null || target.getInt("thread_id") != thread.getInt("id")) {
                    throw new ApiException(REPLY_NOT_EXIST);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("id", data.nextReplyId++);
            reply.put("thread_id", thread.getInt("id"));
            reply.put("account", account(me));
            reply.put("time", now());
            reply.put("content", content);
            reply.put("target_id", Math.max(0, targetId));
            reply.put("likes", new JSONArray());
            data.replies.add(reply);
            // The author of the reply answered is told, and the thread's author unless it is the same.
            JSONObject target = reply(data, targetId);
            String author = thread.optString("account");
            if (target != null) {
                JSONObject to = userOf(req.store, target.optString("account"));
                AppApi.addNotice(req.store, target.optString("account"), account(me), AppApi.NOTICE_FORUM_REPLY,
                        replyJson(req.store, data, reply, to).put("thread", threadJson(req.store, data, thread, to))
                                .put("target", replyJson(req.store, data, target, to)));
            }
            if (target == null || !author.equals(target.optString("account"))) {
                AppApi.addNotice(req.store, author, account(me), AppApi.NOTICE_POST_REPLY,
                        threadJson(req.store, data, thread, userOf(req.store, author)));
            }
            return replyJson(req.store, data, reply, me);
        }
    }

    /**
     * reply_id or thread_id, logged in: deletes it (a thread with its replies) when the user wrote
     * it or runs its forum; 904 otherwise.
     */
    static Object delete(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject record = record(data, req, me);
            int threadId = record.has("forum_id") ? record.getInt("id") : record.getInt("thread_id");
            JSONObject forum = forum(data, thread(data, threadId).optInt("forum_id"));
            if (!record.optString("account").equals(account(me)) && !isAdmin(forum, me)) {
                throw new ApiException(NOT_AUTHED);
            }
            if (record.has("forum_id")) {
                data.threads.remove(record);
                data.replies.removeIf(r -> r.optInt("thread_id") == threadId);
            } else {
                data.replies.remove(record);
            }
            return "";
        }
    }

    /** thread_id, level (0 unstick, above: stick), logged in as the forum's admin; 904 otherwise. */
    static Object stick(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int level = requireInt(req, "level");
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject thread = readableThread(data, req, me, requireInt(req, "thread_id"));
            if (!isAdmin(forum(data, thread.optInt("forum_id")), me)) {
                throw new ApiException(NOT_AUTHED);
            }
            thread.put("stick_level", Math.max(0, level));
            return "";
        }
    }

    /**
     * Multipart: forum_id (or course_id), title, content, type (0 plain, 1 vote, 2 event), a
     * vote's vote_options (JSON array, two at least), vote_anonymous (1/0), vote_expire_at (epoch
     * seconds, to come), an event's event_start_at, event_location, event_feature, event_contact,
     * event_cost, event_reg_limit; picture files image0, image1... Logged in → the new thread;
     * 103 for a missing title or bad vote, 901 for no such forum, 904 where the user may not post.
     */
    static Object post(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String title = req.require("title").trim();
        int type = intParam(req, "type", 0);
        if (title.isEmpty() || type < 0 || type > 2) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Forums data = data(req.store);
        synchronized (data) {
            int forumId = intParam(req, "forum_id", 0);
            JSONObject forum = forumId > 0 ? forum(data, forumId) : forumOfCourse(data, intParam(req, "course_id", 0));
            if (forum == null) {
                throw new ApiException(FORUM_NOT_EXIST);
            }
            if (!canPost(forum, me)) {
                throw new ApiException(NOT_AUTHED);
            }
            JSONObject thread = new JSONObject();
            if (type == 1) {
                JSONArray options;
                try {
                    options = new JSONArray(req.require("vote_options"));
                } catch (JSONException e) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                JSONArray clean = new JSONArray();
                for (int i = 0; i < options.length(); i++) {
                    if (!options.optString(i).trim().isEmpty()) {
                        clean.put(options.optString(i).trim());
                    }
                }
                long expire = requireLong(req, "vote_expire_at");
                if (clean.length() < 2 || expire <= now()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                thread.put("vote", new JSONObject().put("options", clean)
                        .put("anonymous", "1".equals(req.param("vote_anonymous")))
                        .put("expire_at", expire).put("votes", new JSONObject()));
            } else if (type == 2) {
                JSONObject event = new JSONObject();
                event.put("start_at", req.param("event_start_at") == null ? 0 : requireLong(req, "event_start_at"));
                for (String key : new String[] {"location", "feature", "contact", "cost", "reg_limit"}) {
                    String value = req.param("event_" + key);
                    event.put(key, value == null ? "" : value.trim());
                }
                event.put("registered", new JSONObject());
                thread.put("event", event);
            }
            int id = data.nextThreadId++;
            JSONArray images = new JSONArray();
            for (int i = 0; req.files.containsKey("image" + i); i++) {
                ApiRequest.Upload upload = req.files.get("image" + i);
                FaceApi.Picture picture = FaceApi.decode(upload.bytes());
                if (picture == null) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                String name = "t" + id + "-" + i + (picture.type().equals("image/png") ? ".png" : ".jpg");
                data.pictures.put(name, picture.type(), upload.bytes());
                images.put(name);
            }
            thread.put("id", id);
            thread.put("forum_id", forum.getInt("id"));
            thread.put("account", account(me));
            thread.put("time", now());
            thread.put("title", title);
            thread.put("content", req.param("content") == null ? "" : req.param("content").trim());
            thread.put("type", type);
            thread.put("images", images);
            thread.put("likes", new JSONArray());
            thread.put("stick_level", 0);
            data.threads.add(thread);
            return threadJson(req.store, data, thread, me);
        }
    }

    /**
     * thread_id, options (option indexes, comma separated), logged in: the user's vote → the vote
     * as it now stands; 103 for no or a bad option, 902 for a thread without a vote, 906 when the
     * vote is over or the user voted already.
     */
    static Object vote(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String[] chosen = req.require("options").split(",");
        Forums data = data(req.store);
        synchronized (data) {
            JSONObject thread = readableThread(data, req, me, requireInt(req, "thread_id"));
            JSONObject vote = thread.optJSONObject("vote");
            if (vote == null) {
                throw new ApiException(POST_NOT_EXIST);
            }
            if (vote.getJSONObject("votes").has(account(me)) || vote.optLong("expire_at") <= now()) {
                throw new ApiException(LOCKED);
            }
            JSONArray options = new JSONArray();
            for (String option : chosen) {
                int index;
                try {
                    index = Integer.parseInt(option.trim());
                } catch (NumberFormatException e) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                if (index < 0 || index >= vote.getJSONArray("options").length()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                options.put(index);
            }
            vote.getJSONObject("votes").put(account(me), new JSONObject().put("options", options).put("time", now()));
            return voteJson(vote, me);
        }
    }

    // ---- promotion, pictures

    /** → the current promotion {id, title, description, image, url (absolute), clickable}, "" when none. */
    static Object promotion(ApiRequest req) throws JSONException {
        Forums data = data(req.store);
        synchronized (data) {
            if (data.promotion == null) {
                return "";
            }
            JSONObject out = new JSONObject(data.promotion.toString());
            out.put("image", pictureUrl(data.promotion.optString("image")));
            String url = data.promotion.optString("url");
            out.put("url", url.isEmpty() || url.startsWith("http") ? url : req.baseUrl + url);
            return out;
        }
    }


    /** A square PNG of one colour ("#AARRGGBB"), a seeded picture. */
    private static byte[] plainPicture(String color) throws IOException {
        BufferedImage image = new BufferedImage(SEED_PICTURE_SIZE, SEED_PICTURE_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) Long.parseLong(color.substring(1), 16), true));
        g.fillRect(0, 0, SEED_PICTURE_SIZE, SEED_PICTURE_SIZE);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
