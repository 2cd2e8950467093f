// Part of the stand-in for the app's HTTP API backend: news, comments, news sources, tickets and their check-in, promotions.
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the news screens, the ticket check-in and the scanner's promotion codes ask for, kept per
 * store and seeded from stubs/api/news.json:
 * <ul>
 * <li>api/news: list (a list's or a source's news), top (banner and top lists), unread, like,
 * comments, comment, delete_comment, ticket; each news page at GET news/page/ID.</li>
 * <li>api/news_source: get (by id or guid), follow, followed, search.</li>
 * <li>POST api/ticket?action=checkin: a ticket code, checked in by a checker of the news' source.
 * Its refusals carry the record too, so it answers the whole reply itself.</li>
 * <li>api/promotion: confirm (POST: what the code offers, and whether the user may take it) and
 * info (GET: takes it).</li>
 * </ul>
 * Tickets look like TK-NNNNN-UID-SSSSSSSSSS: the news id (5 digits or more), the holder's uid and
 * a 10-digit serial.
 */
public final class NewsApi {

    /** How many news each top list and the banner hold. */
    static final int TOP_SIZE = 5;
    /** A page when the request names no limit. */
    static final int PAGE = 20;
    /** Check-in refusals (the app's TicketStore knows them). */
    static final int TICKET_CHECKED_ON = 1601;
    static final int TICKET_INVALID = 1602;
    static final int TICKET_NOT_AUTHED = 1603;
    /** A request for something that doesn't exist (msr_failed_601). */
    static final int NOT_EXIST = 601;
    /** A request that the server refuses (msr_failed_101). */
    static final int REFUSED = 101;
    private static final String PAGES = "news/page/";

    /** A news source; followers and checkers are accounts. */
    public static final class Source {
        public final int id;
        public final String guid;
        public final String name;
        final JSONObject fields;
        public final Set<String> followers = new LinkedHashSet<>();
        public final Set<String> checkers = new HashSet<>();

        Source(JSONObject fields) {
            this.fields = fields;
            id = fields.optInt("id");
            guid = fields.optString("guid");
            name = fields.optString("name");
        }
    }

    /** A ticket handed out: its code, news, holder, and when and by whom it was checked in (0 / null: not yet). */
    public static final class Ticket {
        public final String code;
        public final int newsId;
        public final String account;
        public long checkedAt;
        public String checkedBy;

        Ticket(String code, int newsId, String account) {
            this.code = code;
            this.newsId = newsId;
            this.account = account;
        }
    }

    /** A news item; a ticket item has a tip and a quota of tickets. */
    public static final class Item {
        public final int id;
        public final int sourceId;
        public final String title;
        public final long publishTime;
        public final Set<Integer> lists = new HashSet<>();
        final String banner;
        final String image;
        final String thumb;
        final String link;
        final String body;
        public final Set<String> likers = new LinkedHashSet<>();
        final boolean ticket;
        final String ticketTip;
        final int quota;

        Item(JSONObject seed, long now) {
            id = seed.optInt("id");
            sourceId = seed.optInt("source");
            title = seed.optString("title");
            publishTime = now - seed.optLong("seconds_ago");
            JSONArray in = seed.optJSONArray("lists");
            for (int i = 0; in != null && i < in.length(); i++) {
                lists.add(in.optInt(i));
            }
            banner = seed.optString("banner", null);
            image = seed.optString("image");
            thumb = seed.optString("thumb");
            link = seed.optString("link");
            body = seed.optString("body");
            JSONObject t = seed.optJSONObject("ticket");
            ticket = t != null;
            ticketTip = t == null ? "" : t.optString("tip");
            quota = t == null ? 0 : t.optInt("quota");
        }
    }

    /** A comment; replyId is the comment it answers (0: none). */
    public record Comment(int id, int newsId, String account, String content, long time, int replyId) {}

    /** A promotion code's offer; users are the accounts that took it. */
    public static final class Promotion {
        final String guid;
        final String name;
        final String info;
        final String tip;
        final String usedTip;
        final int quota;
        public final List<String> users = new ArrayList<>();

        Promotion(JSONObject seed) {
            guid = seed.optString("guid");
            name = seed.optString("name");
            info = seed.optString("info");
            tip = seed.optString("tip");
            usedTip = seed.optString("used_tip");
            quota = seed.optInt("quota");
        }
    }

    /** The news data of one store. */
    public static final class Data {
        public final Map<Integer, Source> sources = new LinkedHashMap<>();
        public final Map<Integer, Item> news = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, Ticket> tickets = new LinkedHashMap<>();
        public final Map<String, Promotion> promotions = new LinkedHashMap<>();
        int lastCommentId;
        long lastSerial;
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    private NewsApi() {
    }

    static void register(ApiServer server) {
        Data data = seed(server.store());
        synchronized (DATA) {
            DATA.put(server.store(), data);
        }
        server.route("GET", "api/news", "list", NewsApi::list);
        server.route("GET", "api/news", "top", NewsApi::top);
        server.route("GET", "api/news", "unread", NewsApi::unread);
        server.route("POST", "api/news", "like", NewsApi::like);
        server.route("GET", "api/news", "comments", NewsApi::comments);
        server.route("POST", "api/news", "comment", NewsApi::comment);
        server.route("POST", "api/news", "delete_comment", NewsApi::deleteComment);
        server.route("POST", "api/news", "ticket", NewsApi::ticket);
        server.route("GET", "api/news_source", "get", NewsApi::source);
        server.route("POST", "api/news_source", "follow", NewsApi::follow);
        server.route("GET", "api/news_source", "followed", NewsApi::followed);
        server.route("GET", "api/news_source", "search", NewsApi::search);
        server.route("POST", "api/promotion", "confirm", NewsApi::promotionOffer);
        server.route("GET", "api/promotion", "info", NewsApi::promotionTake);
        server.plainRoute("POST", "api/ticket", NewsApi::checkin);
        server.plainRoute("GET", PAGES + "*", NewsApi::page);
    }

    private static Data seed(Store store) {
        try (InputStream in = NewsApi.class.getResourceAsStream("news.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/news.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Data data = new Data();
            long now = System.currentTimeMillis() / 1000;
            JSONArray sources = seed.getJSONArray("sources");
            for (int i = 0; i < sources.length(); i++) {
                JSONObject entry = sources.getJSONObject(i);
                Source source = new Source(entry);
                addAccounts(store, entry.optJSONArray("followers"), source.followers);
                addAccounts(store, entry.optJSONArray("checkers"), source.checkers);
                data.sources.put(source.id, source);
            }
            JSONArray news = seed.getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject entry = news.getJSONObject(i);
                Item item = new Item(entry, now);
                if (!data.sources.containsKey(item.sourceId)) {
                    throw new IllegalStateException("news.json: unknown source " + item.sourceId);
                }
                addAccounts(store, entry.optJSONArray("likes"), item.likers);
                data.news.put(item.id, item);
                JSONObject ticket = entry.optJSONObject("ticket");
                JSONArray issued = ticket == null ? null : ticket.optJSONArray("issued");
                for (int j = 0; issued != null && j < issued.length(); j++) {
                    JSONObject t = issued.getJSONObject(j);
                    JSONObject holder = store.user(t.getString("account"));
                    if (holder == null) {
                        throw new IllegalStateException("news.json: unknown user " + t.getString("account"));
                    }
                    String code = code(item.id, holder.optInt("uid"), Long.parseLong(t.getString("serial")));
                    data.tickets.put(code, new Ticket(code, item.id, t.getString("account")));
                    data.lastSerial = Math.max(data.lastSerial, Long.parseLong(t.getString("serial")));
                }
            }
            JSONArray comments = seed.getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                JSONObject c = comments.getJSONObject(i);
                data.comments.add(new Comment(c.getInt("id"), c.getInt("news"), c.getString("account"),
                        c.getString("content"), now - c.optLong("seconds_ago"), c.optInt("reply_to")));
                data.lastCommentId = Math.max(data.lastCommentId, c.getInt("id"));
            }
            JSONArray promotions = seed.getJSONArray("promotions");
            for (int i = 0; i < promotions.length(); i++) {
                Promotion promotion = new Promotion(promotions.getJSONObject(i));
                data.promotions.put(promotion.guid, promotion);
            }
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad news.json", e);
        }
    }

    private static void addAccounts(Store store, JSONArray accounts, Set<String> into) throws JSONException {
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            if (store.user(accounts.getString(i)) == null) {
                throw new IllegalStateException("news.json: unknown user " + accounts.getString(i));
            }
            into.add(accounts.getString(i));
        }
    }

    /** The news data of the store (live objects: lock on it to read them while the server runs). */
    public static Data data(Store store) {
        synchronized (DATA) {
            Data data = DATA.get(store);
            if (data == null) {
                throw new IllegalStateException("NewsApi is not registered for this store");
            }
            return data;
        }
    }

    /**
     * Adds a news item as news.json describes one (id, source, title, seconds_ago, lists, banner,
     * likes, body, ticket), for tests.
     */
    public static Item addNews(Store store, JSONObject seed) throws JSONException {
        Data data = data(store);
        synchronized (data) {
            Item item = new Item(seed, System.currentTimeMillis() / 1000);
            addAccounts(store, seed.optJSONArray("likes"), item.likers);
            data.news.put(item.id, item);
            return item;
        }
    }

    /** Adds a comment by the account on the news, written at time (epoch seconds), for tests. */
    public static Comment addComment(Store store, int newsId, String account, String content, long time) {
        Data data = data(store);
        synchronized (data) {
            Comment c = new Comment(++data.lastCommentId, newsId, account, content, time, 0);
            data.comments.add(c);
            return c;
        }
    }

    static String code(int newsId, int uid, long serial) {
        return String.format(Locale.US, "TK-%05d-%d-%010d", newsId, uid, serial);
    }

    // api/news

    /**
     * source_id, offset, limit: that source's news, newest first. Otherwise type (0 all news, 1
     * or 2 that list), before (epoch seconds, 0 = now), limit: the news published before it,
     * newest first → [news].
     */
    static Object list(ApiRequest req) throws ApiException, JSONException {
        String account = account(req);
        Data data = data(req.store);
        int limit = req.intParam("limit", PAGE);
        synchronized (data) {
            List<Item> items = newestFirst(data);
            JSONArray page = new JSONArray();
            if (req.param("source_id") != null) {
                int sourceId = req.intParam("source_id", 0);
                int offset = req.intParam("offset", 0);
                int skipped = 0;
                for (Item item : items) {
                    if (item.sourceId == sourceId && skipped++ >= offset && page.length() < limit) {
                        page.put(json(data, item, account));
                    }
                }
                return page;
            }
            int type = req.intParam("type", 0);
            long before = req.intParam("before", 0);
            for (Item item : items) {
                if ((type == 0 || item.lists.contains(type)) && (before == 0 || item.publishTime < before)
                        && page.length() < limit) {
                    page.put(json(data, item, account));
                }
            }
            return page;
        }
    }

    /**
     * → {banner: the newest news with a banner caption, toplist0: the newest news, toplist1 and
     * toplist2: the newest of each list}, TOP_SIZE each.
     */
    static Object top(ApiRequest req) throws ApiException, JSONException {
        String account = account(req);
        Data data = data(req.store);
        synchronized (data) {
            JSONObject top = new JSONObject();
            JSONArray banner = new JSONArray();
            JSONArray[] lists = {new JSONArray(), new JSONArray(), new JSONArray()};
            for (Item item : newestFirst(data)) {
                if (item.banner != null && banner.length() < TOP_SIZE) {
                    banner.put(json(data, item, account));
                }
                for (int i = 0; i < lists.length; i++) {
                    if ((i == 0 || item.lists.contains(i)) && lists[i].length() < TOP_SIZE) {
                        lists[i].put(json(data, item, account));
                    }
                }
            }
            top.put("banner", banner);
            for (int i = 0; i < lists.length; i++) {
                top.put("toplist" + i, lists[i]);
            }
            return top;
        }
    }

    /** since (epoch seconds) → how many news came out after it. */
    static Object unread(ApiRequest req) throws ApiException {
        long since = req.intParam("since", 0);
        Data data = data(req.store);
        synchronized (data) {
            int count = 0;
            for (Item item : data.news.values()) {
                if (item.publishTime > since) {
                    count++;
                }
            }
            return count;
        }
    }

    /** Logged in: news_id, like (1 likes, 0 takes the like back) → {liked, like_count}. */
    static Object like(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Data data = data(req.store);
        synchronized (data) {
            Item item = item(data, req);
            if ("0".equals(req.param("like"))) {
                item.likers.remove(account);
            } else {
                item.likers.add(account);
            }
            return new JSONObject().put("liked", item.likers.contains(account))
                    .put("like_count", item.likers.size());
        }
    }

    /** news_id, offset, limit → its comments, newest first. */
    static Object comments(ApiRequest req) throws ApiException, JSONException {
        Data data = data(req.store);
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        synchronized (data) {
            Item item = item(data, req);
            List<Comment> all = new ArrayList<>();
            for (Comment c : data.comments) {
                if (c.newsId() == item.id) {
                    all.add(c);
                }
            }
            all.sort(Comparator.comparingLong(Comment::time).thenComparingInt(Comment::id).reversed());
            JSONArray page = new JSONArray();
            for (int i = offset; i < all.size() && page.length() < limit; i++) {
                page.put(json(req.store, data, all.get(i)));
            }
            return page;
        }
    }

    /**
     * Logged in: news_id, content (code 103 when empty), reply_id (optional: a comment on the same
     * news) → the new comment. Stores a notice for the author of the comment answered.
     */
    static Object comment(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        String content = req.require("content");
        Data data = data(req.store);
        synchronized (data) {
            Item item = item(data, req);
            int replyId = req.intParam("reply_id", 0);
            if (replyId != 0 && comment(data, replyId, item.id) == null) {
                throw new ApiException(NOT_EXIST);
            }
            Comment c = new Comment(++data.lastCommentId, item.id, account, content,
                    System.currentTimeMillis() / 1000, replyId);
            data.comments.add(c);
            Comment target = comment(data, replyId, item.id);
            if (target != null) {
                AppApi.addNotice(req.store, target.account(), account, AppApi.NOTICE_NEWS_COMMENT,
                        json(req.store, data, c).put("broadcast", json(data, item, target.account())));
            }
            return json(req.store, data, c);
        }
    }

    /** Logged in: comment_id, one of the user's own comments; code 101 for another's. */
    static Object deleteComment(ApiRequest req) throws ApiException {
        String account = req.user().optString("account");
        int id = req.intParam("comment_id", 0);
        Data data = data(req.store);
        synchronized (data) {
            Comment c = comment(data, id, 0);
            if (c == null) {
                throw new ApiException(NOT_EXIST);
            }
            if (!c.account().equals(account)) {
                throw new ApiException(REFUSED);
            }
            data.comments.remove(c);
            return "";
        }
    }

    /**
     * Logged in: news_id of a ticket news. Hands the user a ticket unless they have one or none is
     * left → {tip, code ("" when none), status (0 open, 1 sold out)}.
     */
    static Object ticket(ApiRequest req) throws ApiException, JSONException {
        JSONObject user = req.user();
        Data data = data(req.store);
        synchronized (data) {
            Item item = item(data, req);
            if (!item.ticket) {
                throw new ApiException(REFUSED);
            }
            if (ticketOf(data, item, user.optString("account")) == null && issued(data, item) < item.quota) {
                String code = code(item.id, user.optInt("uid"), ++data.lastSerial);
                data.tickets.put(code, new Ticket(code, item.id, user.optString("account")));
            }
            return ticketJson(data, item, user.optString("account"));
        }
    }

    /** GET news/page/ID: the news item's page. */
    static Object page(ApiRequest req) throws Exception {
        Data data = data(req.store);
        Item item;
        synchronized (data) {
            try {
                item = data.news.get(Integer.parseInt(req.path.substring(PAGES.length())));
            } catch (NumberFormatException e) {
                item = null;
            }
        }
        if (item == null) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(item.title)
                + "</title></head><body><h1>" + escape(item.title) + "</h1><p>" + escape(item.body)
                + "</p></body></html>";
        return new ApiServer.Body("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // api/news_source

    /** id or guid → the source, with followed (for the logged-in user) and follower_count. */
    static Object source(ApiRequest req) throws ApiException, JSONException {
        String account = account(req);
        Data data = data(req.store);
        synchronized (data) {
            Source source = null;
            int id = req.intParam("id", 0);
            for (Source s : data.sources.values()) {
                if (id != 0 ? s.id == id : s.guid.equals(req.param("guid"))) {
                    source = s;
                }
            }
            if (source == null) {
                throw new ApiException(NOT_EXIST);
            }
            return json(source, account);
        }
    }

    /** Logged in: id, follow (1 follows, 0 stops) → {followed, follower_count}. */
    static Object follow(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Data data = data(req.store);
        synchronized (data) {
            Source source = data.sources.get(req.intParam("id", 0));
            if (source == null) {
                throw new ApiException(NOT_EXIST);
            }
            if ("0".equals(req.param("follow"))) {
                source.followers.remove(account);
            } else {
                source.followers.add(account);
            }
            return new JSONObject().put("followed", source.followers.contains(account))
                    .put("follower_count", source.followers.size());
        }
    }

    /** Logged in: offset, limit → the sources the user follows. */
    static Object followed(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Data data = data(req.store);
        synchronized (data) {
            List<Source> found = new ArrayList<>();
            for (Source s : data.sources.values()) {
                if (s.followers.contains(account)) {
                    found.add(s);
                }
            }
            return page(req, found, account);
        }
    }

    /** keyword (empty: every source), offset, limit → the sources whose name holds it (any case). */
    static Object search(ApiRequest req) throws ApiException, JSONException {
        String account = account(req);
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").toLowerCase(Locale.ROOT);
        Data data = data(req.store);
        synchronized (data) {
            List<Source> found = new ArrayList<>();
            for (Source s : data.sources.values()) {
                if (s.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(s);
                }
            }
            return page(req, found, account);
        }
    }

    // api/ticket

    /**
     * POST api/ticket?action=checkin, logged in: code (any case). A checker of the ticket's source
     * checks it in → {code 1, response: record}; refused: {code TICKET_CHECKED_ON, response: the
     * record of the first check-in}, TICKET_INVALID (no such ticket) or TICKET_NOT_AUTHED (not
     * this source's checker). The record: {title, url, time, name, is_checker}.
     */
    static Object checkin(ApiRequest req) throws Exception {
        if (!"checkin".equals(req.action)) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        JSONObject user;
        try {
            user = req.user();
        } catch (ApiException e) {
            return reply(e.code, "");
        }
        String account = user.optString("account");
        String code = req.param("code") == null ? "" : req.param("code").trim().toUpperCase(Locale.US);
        Data data = data(req.store);
        synchronized (data) {
            boolean checker = false;
            for (Source s : data.sources.values()) {
                checker |= s.checkers.contains(account);
            }
            Ticket ticket = data.tickets.get(code);
            if (ticket == null) {
                return reply(checker ? TICKET_INVALID : TICKET_NOT_AUTHED,
                        new JSONObject().put("is_checker", checker));
            }
            Item item = data.news.get(ticket.newsId);
            if (!data.sources.get(item.sourceId).checkers.contains(account)) {
                return reply(TICKET_NOT_AUTHED, new JSONObject().put("is_checker", checker));
            }
            if (ticket.checkedAt != 0) {
                return reply(TICKET_CHECKED_ON, record(req.store, item, ticket));
            }
            ticket.checkedAt = System.currentTimeMillis() / 1000;
            ticket.checkedBy = account;
            return reply(1, record(req.store, item, ticket));
        }
    }

    // api/promotion

    /**
     * guid → {name, info, tip, en: 1 when the user may take the offer (not taken yet, some left),
     * else 0}.
     */
    static Object promotionOffer(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Data data = data(req.store);
        synchronized (data) {
            Promotion p = promotion(data, req);
            return new JSONObject().put("name", p.name).put("info", p.info).put("tip", p.tip)
                    .put("en", available(p, account) ? 1 : 0);
        }
    }

    /** guid: the user takes the offer (code 101 when they may not) → {name, tip: what to do now}. */
    static Object promotionTake(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Data data = data(req.store);
        synchronized (data) {
            Promotion p = promotion(data, req);
            if (!available(p, account)) {
                throw new ApiException(REFUSED);
            }
            p.users.add(account);
            return new JSONObject().put("name", p.name).put("tip", p.usedTip);
        }
    }

    // helpers

    private static JSONObject reply(int code, Object response) throws JSONException {
        return new JSONObject().put("code", code).put("response", response);
    }

    private static JSONObject record(Store store, Item item, Ticket ticket) throws JSONException {
        JSONObject holder = store.user(ticket.account);
        return new JSONObject().put("title", item.title).put("url", PAGES + item.id)
                .put("time", ticket.checkedAt).put("name", holder == null ? "" : holder.optString("name"))
                .put("is_checker", true);
    }

    private static boolean available(Promotion p, String account) {
        return !p.users.contains(account) && p.users.size() < p.quota;
    }

    private static Promotion promotion(Data data, ApiRequest req) throws ApiException {
        Promotion p = data.promotions.get(req.require("guid"));
        if (p == null) {
            throw new ApiException(NOT_EXIST);
        }
        return p;
    }

    /** The logged-in user's account, or null when the request carries no valid login. */
    private static String account(ApiRequest req) {
        JSONObject user = req.store.userForToken(req.account, req.token);
        return user == null ? null : user.optString("account");
    }

    private static List<Item> newestFirst(Data data) {
        List<Item> items = new ArrayList<>(data.news.values());
        items.sort(Comparator.comparingLong((Item i) -> i.publishTime).reversed());
        return items;
    }

    private static Item item(Data data, ApiRequest req) throws ApiException {
        Item item = data.news.get(req.intParam("news_id", 0));
        if (item == null) {
            throw new ApiException(NOT_EXIST);
        }
        return item;
    }

    /** The comment with this id (on this news unless newsId is 0), or null. */
    private static Comment comment(Data data, int id, int newsId) {
        for (Comment c : data.comments) {
            if (c.id() == id && (newsId == 0 || c.newsId() == newsId)) {
                return c;
            }
        }
        return null;
    }

    private static Ticket ticketOf(Data data, Item item, String account) {
        for (Ticket t : data.tickets.values()) {
            if (t.newsId == item.id && t.account.equals(account)) {
                return t;
            }
        }
        return null;
    }

    private static int issued(Data data, Item item) {
        int count = 0;
        for (Ticket t : data.tickets.values()) {
            if (t.newsId == item.id) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject ticketJson(Data data, Item item, String account) throws JSONException {
        Ticket own = account == null ? null : ticketOf(data, item, account);
        return new JSONObject().put("tip", item.ticketTip).put("code", own == null ? "" : own.code)
                .put("status", own == null && issued(data, item) >= item.quota ? 1 : 0);
    }

    private static JSONObject json(Data data, Item item, String account) throws JSONException {
        Source source = data.sources.get(item.sourceId);
        int comments = 0;
        for (Comment c : data.comments) {
            if (c.newsId() == item.id) {
                comments++;
            }
        }
        JSONObject json = new JSONObject().put("id", item.id).put("type", item.ticket ? 1 : 0)
                .put("title", item.title).put("source_id", source.id).put("source_name", source.name)
                .put("thumb", item.thumb).put("link", item.link).put("image", item.image)
                .put("path", PAGES + item.id).put("publish_time", item.publishTime)
                .put("info", item.banner == null ? "" : item.banner)
                .put("like_count", item.likers.size()).put("liked", item.likers.contains(account))
                .put("comment_count", comments);
        if (item.ticket) {
            json.put("ticket", ticketJson(data, item, account));
        }
        return json;
    }

    private static JSONObject json(Store store, Data data, Comment c) throws JSONException {
        JSONObject json = new JSONObject().put("id", c.id())
                .put("user", UserApi.publicFields(store.user(c.account()))).put("time", c.time())
                .put("content", c.content()).put("reply_id", c.replyId());
        Comment target = c.replyId() == 0 ? null : comment(data, c.replyId(), 0);
        if (target != null) {
            JSONObject author = store.user(target.account());
            json.put("reply_to_name", author.optString("nick", author.optString("name")));
        }
        return json;
    }

    private static JSONObject json(Source s, String account) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : new String[] {"id", "guid", "name", "description", "phone", "email", "address",
                "web", "avatar", "type"}) {
            json.put(key, s.fields.opt(key));
        }
        return json.put("followed", account != null && s.followers.contains(account))
                .put("follower_count", s.followers.size());
    }

    private static JSONArray page(ApiRequest req, List<Source> sources, String account)
            throws ApiException, JSONException {
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        JSONArray page = new JSONArray();
        for (int i = offset; i < sources.size() && page.length() < limit; i++) {
            page.put(json(sources.get(i), account));
        }
        return page;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
