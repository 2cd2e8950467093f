// Stand-in for the app's HTTP API backend: the job board (api/job) and the users' resumes (api/resume).
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The job board of stubs/api/jobs.json: places (under a parent region), the category and type
 * filters, companies and their jobs, the users' offers (invitations from companies and the users'
 * applications) and resumes. Each server's store has its own copy. Offer states: 100 invited,
 * 101 invitation accepted, 102 refused; 200 applied, 201 accepted by the company, 202 declined.
 * A job carries, for the caller, apply_id (the offer id of an application or accepted invitation,
 * else 0) and offer_status (the state of the caller's offer for it, else 0).
 */
public final class JobApi {

    static final int PAGE = 20;
    static final int NO_RESUME_YET = 1211;
    static final int NO_SUCH_JOB = 1401;
    static final int JOB_CLOSED = 1402;
    static final int NOT_VERIFIED = 1403;
    static final int ALREADY_APPLIED = 1404;
    static final int RESUME_NEEDED = 1405;
    static final int ALREADY_ANSWERED = 1406;
    static final int NO_SUCH_RESUME = 1408;
    static final int NO_SUCH_OFFER = 1409;
    private static final String PHOTOS = "resume/photo/";

    /** One offer: the user and job it joins, its state and times (epoch seconds). */
    public static final class Offer {
        public final int id;
        public final String account;
        public final int jobId;
        public int status;
        public final long ctime;
        public long utime;
        public long accTime;

        Offer(int id, String account, int jobId, int status, long time) {
            this.id = id;
            this.account = account;
            this.jobId = jobId;
            this.status = status;
            this.ctime = time;
            this.utime = time;
        }
    }

    private record Picture(String type, byte[] bytes) {}

    /** The job data of one store. */
    private static final class Board {
        JSONObject seed;
        final Map<Integer, JSONObject> companies = new HashMap<>();
        final List<JSONObject> jobs = new ArrayList<>(); // newest first
        final List<Offer> offers = new ArrayList<>();
        final Map<String, JSONObject> resumes = new HashMap<>(); // account -> resume
        final Map<String, Picture> photos = new HashMap<>();
        int lastOfferId = 0;
        int lastResumeId = 0;
    }

    private static final Map<Store, Board> DATA = new WeakHashMap<>();

    private JobApi() {
    }

    /** Loads jobs.json for the server's store and adds the routes. */
    static void register(ApiServer server) {
        Board board = seed(server.store());
        synchronized (DATA) {
            DATA.put(server.store(), board);
        }
        server.route("GET", "api/job", "locations", JobApi::locations);
        server.route("GET", "api/job", "filters", JobApi::filters);
        server.route("GET", "api/job", "list", JobApi::list);
        server.route("GET", "api/job", "detail", JobApi::detail);
        server.route("POST", "api/job", "apply", JobApi::apply);
        server.route("POST", "api/job", "reply_invite", JobApi::replyInvite);
        server.route("GET", "api/job", "offers", JobApi::offers);
        server.route("GET", "api/resume", "get", JobApi::getResume);
        server.route("POST", "api/resume", "add", req -> saveResume(req, false));
        server.route("POST", "api/resume", "update", req -> saveResume(req, true));
        server.plainRoute("GET", PHOTOS + "*", JobApi::photo);
    }

    private static Board seed(Store store) {
        try (InputStream in = JobApi.class.getResourceAsStream("jobs.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/jobs.json is not on the class path");
            }
            Board board = new Board();
            board.seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis() / 1000;
            JSONArray companies = board.seed.getJSONArray("companies");
            for (int i = 0; i < companies.length(); i++) {
                board.companies.put(companies.getJSONObject(i).getInt("id"), companies.getJSONObject(i));
            }
            JSONArray jobs = board.seed.getJSONArray("jobs");
            for (int i = 0; i < jobs.length(); i++) {
                JSONObject job = new JSONObject(jobs.getJSONObject(i).toString());
                job.put("utime", now - job.optLong("hours_ago") * 3600);
                job.put("deadline", job.getLong("utime") + job.optLong("deadline_days") * 86400);
                board.jobs.add(job);
            }
            board.jobs.sort(Comparator.comparingLong((JSONObject j) -> j.optLong("utime")).reversed());
            JSONArray offers = board.seed.getJSONArray("offers");
            for (int i = 0; i < offers.length(); i++) {
                JSONObject o = offers.getJSONObject(i);
                known(store, o.getString("account"));
                board.offers.add(new Offer(++board.lastOfferId, o.getString("account"), o.getInt("job_id"),
                        o.getInt("status"), now - o.optLong("hours_ago") * 3600));
            }
            JSONArray resumes = board.seed.getJSONArray("resumes");
            for (int i = 0; i < resumes.length(); i++) {
                JSONObject r = new JSONObject(resumes.getJSONObject(i).toString());
                known(store, (String) r.remove("account"));
                r.put("resume_id", ++board.lastResumeId);
                board.resumes.put(resumes.getJSONObject(i).getString("account"), r);
            }
            return board;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad jobs.json", e);
        }
    }

    private static void known(Store store, String account) {
        if (store.user(account) == null) {
            throw new IllegalStateException("jobs.json: unknown user " + account);
        }
    }

    private static Board board(Store store) {
        synchronized (DATA) {
            Board board = DATA.get(store);
            if (board == null) {
                throw new IllegalStateException("JobApi is not registered for this store");
            }
            return board;
        }
    }

    /** The user's offers (the live objects), oldest first. */
    public static List<Offer> offers(Store store, String account) {
        Board board = board(store);
        synchronized (board) {
            List<Offer> mine = new ArrayList<>();
            for (Offer offer : board.offers) {
                if (offer.account.equals(account)) {
                    mine.add(offer);
                }
            }
            return mine;
        }
    }

    /** The user's stored resume (a copy), or null. */
    public static JSONObject resume(Store store, String account) throws JSONException {
        Board board = board(store);
        synchronized (board) {
            JSONObject resume = board.resumes.get(account);
            return resume == null ? null : new JSONObject(resume.toString());
        }
    }

    /** parent_id (default 1) → the places under that region: [{id, name}]. */
    static Object locations(ApiRequest req) throws ApiException, JSONException {
        int parent = intParam(req, "parent_id", 1);
        Board board = board(req.store);
        JSONArray places = new JSONArray();
        JSONArray all = board.seed.getJSONArray("locations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.getJSONObject(i);
            if (place.optInt("parent_id") == parent) {
                places.put(new JSONObject().put("id", place.getInt("id")).put("name", place.getString("name")));
            }
        }
        return places;
    }

    /** → {categories: [{code, name}], types: [{code, name}]}. */
    static Object filters(ApiRequest req) throws JSONException {
        Board board = board(req.store);
        return new JSONObject().put("categories", board.seed.getJSONArray("categories"))
                .put("types", board.seed.getJSONArray("types"));
    }

    /**
     * location_id, category, type (0 or absent = any), offset, logged in: the matching jobs newest
     * first, PAGE from offset → [job].
     */
    static Object list(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        int location = intParam(req, "location_id", 0);
        int category = intParam(req, "category", 0);
        int type = intParam(req, "type", 0);
        int offset = intParam(req, "offset", 0);
        Board board = board(req.store);
        synchronized (board) {
            JSONArray page = new JSONArray();
            int matched = 0;
            for (JSONObject job : board.jobs) {
                if ((location == 0 || job.optInt("location_id") == location)
                        && (category == 0 || job.optInt("category") == category)
                        && (type == 0 || job.optInt("type") == type)
                        && matched++ >= offset && page.length() < PAGE) {
                    page.put(json(board, job, account));
                }
            }
            return page;
        }
    }

    /** job_id, logged in: code 1401 when there is no such job → {job, other_jobs: [the company's other jobs]}. */
    static Object detail(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Board board = board(req.store);
        synchronized (board) {
            JSONObject job = job(board, intParam(req, "job_id", 0));
            JSONArray others = new JSONArray();
            for (JSONObject other : board.jobs) {
                if (other != job && other.optInt("corp_id") == job.optInt("corp_id")) {
                    others.put(json(board, other, account));
                }
            }
            return new JSONObject().put("job", json(board, job, account)).put("other_jobs", others);
        }
    }

    /**
     * job_id, logged in: code 1401 no such job, 1403 the caller's student ID isn't verified, 1402
     * the deadline has passed, 1404 the caller already has an offer for it, 1405 the caller has no
     * resume; else stores the application (state 200) → its id.
     */
    static Object apply(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String account = me.optString("account");
        Board board = board(req.store);
        synchronized (board) {
            JSONObject job = job(board, intParam(req, "job_id", 0));
            if (!me.optBoolean("ids")) {
                throw new ApiException(NOT_VERIFIED);
            }
            if (job.optLong("deadline") < System.currentTimeMillis() / 1000) {
                throw new ApiException(JOB_CLOSED);
            }
            if (offer(board, account, job.getInt("id")) != null) {
                throw new ApiException(ALREADY_APPLIED);
            }
            if (!board.resumes.containsKey(account)) {
                throw new ApiException(RESUME_NEEDED);
            }
            Offer offer = new Offer(++board.lastOfferId, account, job.getInt("id"), 200,
                    System.currentTimeMillis() / 1000);
            board.offers.add(offer);
            return offer.id;
        }
    }

    /**
     * job_id, accept (1 or 0), logged in: code 1409 when the caller has no offer for the job, 1406
     * when it isn't an invitation waiting for an answer; else accepts (state 101 → the offer id,
     * which is now the application) or refuses (state 102 → 0).
     */
    static Object replyInvite(ApiRequest req) throws ApiException {
        String account = req.user().optString("account");
        boolean accept = intParam(req, "accept", 0) == 1;
        Board board = board(req.store);
        synchronized (board) {
            Offer offer = offer(board, account, intParam(req, "job_id", 0));
            if (offer == null) {
                throw new ApiException(NO_SUCH_OFFER);
            }
            if (offer.status != 100) {
                throw new ApiException(ALREADY_ANSWERED);
            }
            offer.status = accept ? 101 : 102;
            offer.utime = System.currentTimeMillis() / 1000;
            if (accept) {
                offer.accTime = offer.utime;
            }
            return accept ? offer.id : 0;
        }
    }

    /**
     * offset, logged in: the caller's offers, last changed first, PAGE from offset → [{offer_id,
     * status, ctime, utime, acc_time, job, resume (the caller's, or absent)}].
     */
    static Object offers(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        int offset = intParam(req, "offset", 0);
        Board board = board(req.store);
        synchronized (board) {
            List<Offer> mine = offers(req.store, account);
            mine.sort(Comparator.comparingLong((Offer o) -> o.utime).thenComparingInt(o -> o.id).reversed());
            JSONArray page = new JSONArray();
            for (int i = offset; i < mine.size() && page.length() < PAGE; i++) {
                Offer offer = mine.get(i);
                JSONObject entry = new JSONObject().put("offer_id", offer.id).put("status", offer.status)
                        .put("ctime", offer.ctime).put("utime", offer.utime).put("acc_time", offer.accTime)
                        .put("job", json(board, job(board, offer.jobId), account));
                if (board.resumes.containsKey(account)) {
                    entry.put("resume", board.resumes.get(account));
                }
                page.put(entry);
            }
            return page;
        }
    }

    /** Logged in: code 1211 when the caller has no resume yet → the resume. */
    static Object getResume(ApiRequest req) throws ApiException, JSONException {
        JSONObject resume = resume(req.store, req.user().optString("account"));
        if (resume == null) {
            throw new ApiException(NO_RESUME_YET);
        }
        return resume;
    }

    /**
     * Multipart, logged in: realname (code 103 when empty), gender, birth_year, phone, qq, email,
     * intro, category1..3, type, user_status, file part photo (optional: the new photo). update
     * answers 1408 when the caller has no resume; add keeps a new one (or changes the one there
     * is) → the stored resume.
     */
    static Object saveResume(ApiRequest req, boolean update) throws ApiException, JSONException {
        String account = req.user().optString("account");
        String realname = req.require("realname");
        Board board = board(req.store);
        synchronized (board) {
            JSONObject resume = board.resumes.get(account);
            if (resume == null && update) {
                throw new ApiException(NO_SUCH_RESUME);
            }
            if (resume == null) {
                resume = new JSONObject().put("resume_id", ++board.lastResumeId).put("photo", "");
                board.resumes.put(account, resume);
            }
            resume.put("realname", realname);
            for (String key : new String[] {"phone", "qq", "email", "intro"}) {
                resume.put(key, req.params.getOrDefault(key, ""));
            }
            for (String key : new String[] {"gender", "birth_year", "category1", "category2", "category3",
                    "type", "user_status"}) {
                resume.put(key, intParam(req, key, 0));
            }
            ApiRequest.Upload photo = req.files.get("photo");
            if (photo != null && photo.bytes().length > 0) {
                String name = account + "-" + (board.photos.size() + 1) + ".jpg";
                board.photos.put(name, new Picture(photo.type() == null ? "image/jpeg" : photo.type(), photo.bytes()));
                resume.put("photo", req.baseUrl + PHOTOS + name);
            }
            return new JSONObject(resume.toString());
        }
    }

    /** GET resume/photo/NAME: a resume photo as it was uploaded. */
    static Object photo(ApiRequest req) throws Exception {
        Board board = board(req.store);
        Picture picture;
        synchronized (board) {
            picture = board.photos.get(req.path.substring(PHOTOS.length()));
        }
        if (picture == null) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        return new ApiServer.Body(picture.type(), picture.bytes());
    }

    private static JSONObject job(Board board, int id) throws ApiException {
        for (JSONObject job : board.jobs) {
            if (job.optInt("id") == id) {
                return job;
            }
        }
        throw new ApiException(NO_SUCH_JOB);
    }

    private static Offer offer(Board board, String account, int jobId) {
        for (Offer offer : board.offers) {
            if (offer.account.equals(account) && offer.jobId == jobId) {
                return offer;
            }
        }
        return null;
    }

    /** The job as the app reads it, with the company's fields and the caller's offer. */
    private static JSONObject json(Board board, JSONObject job, String account) throws JSONException {
        JSONObject corp = board.companies.get(job.optInt("corp_id"));
        Offer offer = offer(board, account, job.optInt("id"));
        int status = offer == null ? 0 : offer.status;
        return new JSONObject().put("id", job.getInt("id")).put("title", job.optString("title"))
                .put("corp_name", corp.optString("name"))
                .put("corp_desc", corp.optString("name") + " · " + place(board, job.optInt("location_id")))
                .put("salary", job.optString("salary")).put("utime", job.optLong("utime"))
                .put("deadline", job.optLong("deadline")).put("rank", job.optDouble("rank", 0))
                .put("logo", corp.optString("logo"))
                .put("apply_id", status >= 200 || status == 101 ? offer.id : 0).put("offer_status", status)
                .put("intro", job.optString("intro")).put("headcount", job.optString("headcount"))
                .put("location", place(board, job.optInt("location_id")))
                .put("category", name(board.seed.getJSONArray("categories"), job.optInt("category")))
                .put("type", name(board.seed.getJSONArray("types"), job.optInt("type")))
                .put("corp_industry", corp.optString("industry")).put("corp_size", corp.optString("size"))
                .put("corp_type", corp.optString("type")).put("corp_location", corp.optString("location"));
    }

    private static String place(Board board, int id) throws JSONException {
        JSONArray places = board.seed.getJSONArray("locations");
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getInt("id") == id) {
                return places.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private static String name(JSONArray options, int code) throws JSONException {
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).getInt("code") == code) {
                return options.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    /** The parameter as an int, fallback when absent; code 103 when it isn't one. */
    static int intParam(ApiRequest req, String name, int fallback) throws ApiException {
        String value = req.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
    }
}
