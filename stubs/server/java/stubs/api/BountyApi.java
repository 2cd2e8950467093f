// Stand-in for the app's HTTP API backend: bounty tasks, their contracts, ratings and the users' credits (api/bounty).
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bounty tasks from stubs/api/bounty.json plus what the users post. A task is published by a user
 * and taken by up to quota others (contracts: 1 ongoing, 2 finished by the publisher); after a
 * finished contract each side rates the other once (1 good, 2 normal, 3 bad, a bad one with a
 * reason). A user's credits count the ratings they got as publisher (host) and as taker (guest).
 * A task's status for the app: 0 open, 1 taken by as many as its quota, 2 past its deadline. Each
 * server's store has its own copy.
 */
public final class BountyApi {

    static final int PAGE = 20;
    static final int NO_SUCH_TASK = 1207;
    static final int TASK_FULL = 1212;
    static final int TASK_CLOSED = 1213;
    static final int NOT_PUBLISHER = 1214;
    static final int NO_SUCH_CONTRACT = 1215;
    static final int ALREADY_RATED = 1216;
    static final int WRONG_CONTRACT_STATE = 1217;
    static final int NOT_TAKER = 1218;
    private static final String PICTURES = "bounty/image/";

    /** A user's taking of a task; ratings 0 until given (hostRating: the publisher's, by the taker). */
    public static final class Contract {
        public final int id;
        public final int taskId;
        public final String account;
        public int status;
        public final long time;
        public int hostRating;
        public int guestRating;

        Contract(int id, int taskId, String account, int status, long time) {
            this.id = id;
            this.taskId = taskId;
            this.account = account;
            this.status = status;
            this.time = time;
        }
    }

    /** A rating given by rater to rated over a contract; host: rated is the task's publisher. */
    public record Rating(int id, int contractId, String rater, String rated, boolean host, int rating,
                         String comment, long time) {}


    /** The bounty data of one store. */
    private static final class Bounty {
        final List<JSONObject> tasks = new ArrayList<>();
        final List<Contract> contracts = new ArrayList<>();
        final List<Rating> ratings = new ArrayList<>();
        final Map<String, Set<Integer>> favorites = new HashMap<>();
        final Pictures pictures = new Pictures(PICTURES);
        int lastTaskId;
        int lastContractId;
    }

    private static final Map<Store, Bounty> DATA = new WeakHashMap<>();

    private BountyApi() {
    }

    /** Loads bounty.json for the server's store and adds the routes. */
    static void register(ApiServer server) {
        Bounty bounty = seed(server.store());
        synchronized (DATA) {
            DATA.put(server.store(), bounty);
        }
        server.route("GET", "api/bounty", "list", BountyApi::list);
        server.route("GET", "api/bounty", "my_tasks", BountyApi::myTasks);
        server.route("GET", "api/bounty", "details", BountyApi::details);
        server.route("POST", "api/bounty", "post", BountyApi::post);
        server.route("POST", "api/bounty", "apply", BountyApi::apply);
        server.route("POST", "api/bounty", "cancel", BountyApi::cancel);
        server.route("POST", "api/bounty", "finish", BountyApi::finish);
        server.route("POST", "api/bounty", "favorite", BountyApi::favorite);
        server.route("POST", "api/bounty", "rate", BountyApi::rate);
        server.route("GET", "api/bounty", "credits", BountyApi::credits);
        server.route("GET", "api/bounty", "ratings", BountyApi::ratings);
        server.plainRoute("GET", PICTURES + "*", req -> bounty(req.store).pictures.serve(req));
    }

    private static Bounty seed(Store store) {
        try (InputStream in = BountyApi.class.getResourceAsStream("bounty.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/bounty.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Bounty bounty = new Bounty();
            long now = System.currentTimeMillis() / 1000;
            JSONArray tasks = seed.getJSONArray("tasks");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = new JSONObject(tasks.getJSONObject(i).toString());
                known(store, task.getString("account"));
                task.put("create_time", now - task.optLong("hours_ago") * 3600);
                task.put("deadline", now + task.optLong("deadline_hours") * 3600);
                task.put("images", new JSONArray());
                bounty.tasks.add(task);
                bounty.lastTaskId = Math.max(bounty.lastTaskId, task.getInt("id"));
            }
            JSONArray contracts = seed.getJSONArray("contracts");
            for (int i = 0; i < contracts.length(); i++) {
                JSONObject c = contracts.getJSONObject(i);
                known(store, c.getString("account"));
                bounty.contracts.add(new Contract(c.getInt("id"), c.getInt("task_id"), c.getString("account"),
                        c.getInt("status"), now - c.optLong("hours_ago") * 3600));
                bounty.lastContractId = Math.max(bounty.lastContractId, c.getInt("id"));
            }
            JSONArray ratings = seed.getJSONArray("ratings");
            for (int i = 0; i < ratings.length(); i++) {
                JSONObject r = ratings.getJSONObject(i);
                Contract contract = contract(bounty, r.getInt("contract_id"));
                addRating(bounty, contract, r.getString("rater"), r.getInt("rating"), r.optString("comment"),
                        now - r.optLong("hours_ago") * 3600);
            }
            JSONArray favorites = seed.getJSONArray("favorites");
            for (int i = 0; i < favorites.length(); i++) {
                JSONObject f = favorites.getJSONObject(i);
                known(store, f.getString("account"));
                bounty.favorites.computeIfAbsent(f.getString("account"), a -> new HashSet<>()).add(f.getInt("task_id"));
            }
            return bounty;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException | ApiException e) {
            throw new IllegalStateException("bad bounty.json", e);
        }
    }

    private static void known(Store store, String account) {
        if (store.user(account) == null) {
            throw new IllegalStateException("bounty.json: unknown user " + account);
        }
    }

    private static Bounty bounty(Store store) {
        synchronized (DATA) {
            Bounty bounty = DATA.get(store);
            if (bounty == null) {
                throw new IllegalStateException("BountyApi is not registered for this store");
            }
            return bounty;
        }
    }

    /** The stored tasks (copies), oldest first. */
    public static List<JSONObject> tasks(Store store) throws JSONException {
        Bounty bounty = bounty(store);
        synchronized (bounty) {
            List<JSONObject> copies = new ArrayList<>();
            for (JSONObject task : bounty.tasks) {
                copies.add(new JSONObject(task.toString()));
            }
            return copies;
        }
    }

    /** The contracts of a task (the live objects). */
    public static List<Contract> contracts(Store store, int taskId) {
        Bounty bounty = bounty(store);
        synchronized (bounty) {
            List<Contract> found = new ArrayList<>();
            for (Contract contract : bounty.contracts) {
                if (contract.taskId == taskId) {
                    found.add(contract);
                }
            }
            return found;
        }
    }

    /** The ids of the user's favourite tasks (a copy). */
    public static Set<Integer> favorites(Store store, String account) {
        Bounty bounty = bounty(store);
        synchronized (bounty) {
            return new HashSet<>(bounty.favorites.getOrDefault(account, Set.of()));
        }
    }

    /** Every rating given, oldest first. */
    public static List<Rating> ratings(Store store) {
        Bounty bounty = bounty(store);
        synchronized (bounty) {
            return new ArrayList<>(bounty.ratings);
        }
    }

    /**
     * sort (0 newest first, 1 nearest first), location ("lng,lat"; needed for 1, gives each task
     * its distance in metres), offset, logged in: the tasks not past their deadline, PAGE from
     * offset → [task]. Tasks without a place on the map come last when sorted by distance.
     */
    static Object list(ApiRequest req) throws ApiException, JSONException {
        req.user();
        int sort = JobApi.intParam(req, "sort", 0);
        double[] from = point(req.param("location"));
        if (sort == 1 && from == null) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        int offset = JobApi.intParam(req, "offset", 0);
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject task : bounty.tasks) {
                if (status(bounty, task) != 2) {
                    open.add(task);
                }
            }
            open.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("create_time")).reversed());
            if (sort == 1) {
                open.sort(Comparator.comparingDouble(t -> distance(from, t)));
            }
            return page(req, bounty, open, offset, from);
        }
    }

    /**
     * type (1 published by the caller, 2 taken by the caller, 3 the caller's favourites), offset,
     * logged in: those tasks newest first, PAGE from offset → [task].
     */
    static Object myTasks(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        int type = JobApi.intParam(req, "type", 1);
        int offset = JobApi.intParam(req, "offset", 0);
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            Set<Integer> favorites = bounty.favorites.getOrDefault(account, Set.of());
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject task : bounty.tasks) {
                int id = task.getInt("id");
                if (type == 1 ? task.getString("account").equals(account)
                        : type == 2 ? contract(bounty, id, account) != null : favorites.contains(id)) {
                    mine.add(task);
                }
            }
            mine.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("create_time")).reversed());
            return page(req, bounty, mine, offset, null);
        }
    }

    /**
     * task_id, logged in: code 1207 when there is no such task → {task, favorited (by the caller),
     * contracts: all of the task's for its publisher, the caller's own for anyone else}.
     */
    static Object details(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            JSONObject task = task(bounty, JobApi.intParam(req, "task_id", 0));
            boolean publisher = task.getString("account").equals(account);
            JSONArray contracts = new JSONArray();
            for (Contract contract : bounty.contracts) {
                if (contract.taskId == task.getInt("id") && (publisher || contract.account.equals(account))) {
                    contracts.put(json(req, bounty, contract));
                }
            }
            return new JSONObject().put("task", json(req, bounty, task, null))
                    .put("favorited", bounty.favorites.getOrDefault(account, Set.of()).contains(task.getInt("id")))
                    .put("contracts", contracts);
        }
    }

    /**
     * Multipart, logged in: desc and reward (code 103 when empty), req_deadline (epoch seconds; 103
     * when it isn't later than now), quota (at least 1, else 103), contact, place, location
     * ("lng,lat", optional), images ("image0,image1": the names of the file parts, optional).
     * Stores the task → the task.
     */
    static Object post(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        String desc = req.require("desc");
        String reward = req.require("reward");
        long deadline = Long.parseLong(req.require("req_deadline"));
        int quota = JobApi.intParam(req, "quota", 1);
        if (deadline <= System.currentTimeMillis() / 1000 || quota < 1) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        String location = req.params.getOrDefault("location", "");
        if (!location.isEmpty() && point(location) == null) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            JSONArray images = new JSONArray();
            String keys = req.params.getOrDefault("images", "");
            for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
                ApiRequest.Upload upload = req.files.get(key.trim());
                if (upload == null || upload.bytes().length == 0) {
                    throw new ApiException(ApiException.MISSING_PARAMETER);
                }
                String name = (bounty.pictures.size() + 1) + ".jpg";
                bounty.pictures.put(name, "image/jpeg", upload.bytes());
                images.put(name);
            }
            JSONObject task = new JSONObject().put("id", ++bounty.lastTaskId).put("account", account)
                    .put("desc", desc).put("reward", reward)
                    .put("contact", req.params.getOrDefault("contact", ""))
                    .put("place", req.params.getOrDefault("place", "")).put("location", location)
                    .put("create_time", System.currentTimeMillis() / 1000).put("deadline", deadline)
                    .put("quota", quota).put("images", images);
            bounty.tasks.add(task);
            return json(req, bounty, task, null);
        }
    }

    /**
     * task_id, logged in: code 1207 no such task, 1214 it is the caller's own, 1213 it is past its
     * deadline or the caller has taken it already, 1212 it is taken by as many as its quota; else
     * the caller takes it → the new (ongoing) contract. Stores a notice for the publisher.
     */
    static Object apply(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            JSONObject task = task(bounty, JobApi.intParam(req, "task_id", 0));
            if (task.getString("account").equals(account)) {
                throw new ApiException(NOT_PUBLISHER);
            }
            int status = status(bounty, task);
            if (status == 2 || contract(bounty, task.getInt("id"), account) != null) {
                throw new ApiException(TASK_CLOSED);
            }
            if (status == 1) {
                throw new ApiException(TASK_FULL);
            }
            Contract contract = new Contract(++bounty.lastContractId, task.getInt("id"), account, 1,
                    System.currentTimeMillis() / 1000);
            bounty.contracts.add(contract);
            AppApi.addNotice(req.store, task.getString("account"), account, AppApi.NOTICE_BOUNTY_CONTRACT,
                    json(req, bounty, contract).put("task", json(req, bounty, task, null)));
            return json(req, bounty, contract);
        }
    }

    /**
     * contract_id, logged in: code 1215 no such contract, 1218 it isn't the caller's, 1217 it is no
     * longer ongoing; else the caller gives the task up (the contract is dropped) → "".
     */
    static Object cancel(ApiRequest req) throws ApiException {
        String account = req.user().optString("account");
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            Contract contract = contract(bounty, JobApi.intParam(req, "contract_id", 0));
            if (!contract.account.equals(account)) {
                throw new ApiException(NOT_TAKER);
            }
            if (contract.status != 1) {
                throw new ApiException(WRONG_CONTRACT_STATE);
            }
            bounty.contracts.remove(contract);
            return "";
        }
    }

    /**
     * contract_id, logged in: code 1215 no such contract, 1214 the caller didn't publish its task,
     * 1217 it is no longer ongoing; else the publisher marks it done (status 2) → the contract.
     */
    static Object finish(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            Contract contract = contract(bounty, JobApi.intParam(req, "contract_id", 0));
            if (!task(bounty, contract.taskId).getString("account").equals(account)) {
                throw new ApiException(NOT_PUBLISHER);
            }
            if (contract.status != 1) {
                throw new ApiException(WRONG_CONTRACT_STATE);
            }
            contract.status = 2;
            return json(req, bounty, contract);
        }
    }

    /** task_id, favorite (1 add, 0 remove), logged in: code 1207 no such task → whether it is a favourite now. */
    static Object favorite(ApiRequest req) throws ApiException {
        String account = req.user().optString("account");
        boolean add = JobApi.intParam(req, "favorite", 1) == 1;
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            int id = task(bounty, JobApi.intParam(req, "task_id", 0)).optInt("id");
            Set<Integer> favorites = bounty.favorites.computeIfAbsent(account, a -> new HashSet<>());
            if (add) {
                favorites.add(id);
            } else {
                favorites.remove(id);
            }
            return add;
        }
    }

    /**
     * contract_id, rating (1, 2 or 3), comment (needed for 3), logged in: code 1215 no such
     * contract, 1218 the caller is on neither side of it, 1217 it isn't finished, 1216 the caller
     * rated it already, 103 a bad rating without a reason or a rating out of range; else stores
     * the caller's rating of the other side → the contract. Stores a notice for the side rated.
     */
    static Object rate(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        int rating = JobApi.intParam(req, "rating", 0);
        String comment = req.params.getOrDefault("comment", "").trim();
        if (rating < 1 || rating > 3 || (rating == 3 && comment.isEmpty())) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            Contract contract = contract(bounty, JobApi.intParam(req, "contract_id", 0));
            boolean publisher = task(bounty, contract.taskId).getString("account").equals(account);
            if (!publisher && !contract.account.equals(account)) {
                throw new ApiException(NOT_TAKER);
            }
            if (contract.status != 2) {
                throw new ApiException(WRONG_CONTRACT_STATE);
            }
            if ((publisher ? contract.guestRating : contract.hostRating) != 0) {
                throw new ApiException(ALREADY_RATED);
            }
            addRating(bounty, contract, account, rating, comment, System.currentTimeMillis() / 1000);
            JSONObject task = task(bounty, contract.taskId);
            AppApi.addNotice(req.store, publisher ? contract.account : task.getString("account"), account,
                    AppApi.NOTICE_BOUNTY_RATING, json(req, bounty, contract).put("task", json(req, bounty, task, null))
                            .put("rating", rating).put("comment", comment));
            return json(req, bounty, contract);
        }
    }

    /** uid, logged in: code 202 when there is no such user → the user's credits. */
    static Object credits(ApiRequest req) throws ApiException, JSONException {
        req.user();
        JSONObject user = userById(req, JobApi.intParam(req, "uid", 0));
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            return credits(req, bounty, user.optString("account"));
        }
    }

    /**
     * uid, offset, logged in: code 202 when there is no such user → the ratings the user got,
     * newest first, PAGE from offset: [{id, contract_id, rating, time, comment, and the rater's
     * credits: user, host_credit, guest_credit}].
     */
    static Object ratings(ApiRequest req) throws ApiException, JSONException {
        req.user();
        String account = userById(req, JobApi.intParam(req, "uid", 0)).optString("account");
        int offset = JobApi.intParam(req, "offset", 0);
        Bounty bounty = bounty(req.store);
        synchronized (bounty) {
            List<Rating> got = new ArrayList<>();
            for (Rating rating : bounty.ratings) {
                if (rating.rated().equals(account)) {
                    got.add(rating);
                }
            }
            got.sort(Comparator.comparingLong(Rating::time).thenComparingInt(Rating::id).reversed());
            JSONArray page = new JSONArray();
            for (int i = offset; i < got.size() && page.length() < PAGE; i++) {
                Rating rating = got.get(i);
                page.put(credits(req, bounty, rating.rater()).put("id", rating.id())
                        .put("contract_id", rating.contractId()).put("rating", rating.rating())
                        .put("time", rating.time()).put("comment", rating.comment()));
            }
            return page;
        }
    }


    private static void addRating(Bounty bounty, Contract contract, String rater, int rating, String comment,
                                  long time) throws ApiException, JSONException {
        String publisher = task(bounty, contract.taskId).getString("account");
        boolean host = !publisher.equals(rater); // the taker rates the publisher (host)
        if (host) {
            contract.hostRating = rating;
        } else {
            contract.guestRating = rating;
        }
        bounty.ratings.add(new Rating(bounty.ratings.size() + 1, contract.id, rater,
                host ? publisher : contract.account, host, rating, comment, time));
    }

    private static JSONArray page(ApiRequest req, Bounty bounty, List<JSONObject> tasks, int offset,
                                  double[] from) throws ApiException, JSONException {
        JSONArray page = new JSONArray();
        for (int i = offset; i < tasks.size() && page.length() < PAGE; i++) {
            page.put(json(req, bounty, tasks.get(i), from));
        }
        return page;
    }

    private static JSONObject task(Bounty bounty, int id) throws ApiException {
        for (JSONObject task : bounty.tasks) {
            if (task.optInt("id") == id) {
                return task;
            }
        }
        throw new ApiException(NO_SUCH_TASK);
    }

    private static Contract contract(Bounty bounty, int id) throws ApiException {
        for (Contract contract : bounty.contracts) {
            if (contract.id == id) {
                return contract;
            }
        }
        throw new ApiException(NO_SUCH_CONTRACT);
    }

    private static Contract contract(Bounty bounty, int taskId, String account) {
        for (Contract contract : bounty.contracts) {
            if (contract.taskId == taskId && contract.account.equals(account)) {
                return contract;
            }
        }
        return null;
    }

    private static int status(Bounty bounty, JSONObject task) {
        if (task.optLong("deadline") <= System.currentTimeMillis() / 1000) {
            return 2;
        }
        int taken = 0;
        for (Contract contract : bounty.contracts) {
            if (contract.taskId == task.optInt("id")) {
                taken++;
            }
        }
        return taken >= task.optInt("quota", 1) ? 1 : 0;
    }

    /** The task as the app reads it; from: the caller's point for the distance, or null. */
    private static JSONObject json(ApiRequest req, Bounty bounty, JSONObject task, double[] from)
            throws ApiException, JSONException {
        JSONArray images = new JSONArray();
        JSONArray names = task.getJSONArray("images");
        for (int i = 0; i < names.length(); i++) {
            images.put(new JSONObject().put("id", i + 1).put("image", req.baseUrl + PICTURES + names.getString(i)));
        }
        int taken = 0;
        for (Contract contract : bounty.contracts) {
            if (contract.taskId == task.getInt("id")) {
                taken++;
            }
        }
        JSONObject json = new JSONObject().put("id", task.getInt("id")).put("desc", task.optString("desc"))
                .put("reward", task.optString("reward")).put("contact", task.optString("contact"))
                .put("place", task.optString("place")).put("location", task.optString("location"))
                .put("create_time", task.optLong("create_time")).put("deadline", task.optLong("deadline"))
                .put("quota", task.optInt("quota", 1)).put("taken", taken).put("status", status(bounty, task))
                .put("images", images).put("credits", credits(req, bounty, task.getString("account")));
        if (from != null && point(task.optString("location")) != null) {
            json.put("distance", Math.round(distance(from, task)));
        }
        return json;
    }

    private static JSONObject json(ApiRequest req, Bounty bounty, Contract contract)
            throws ApiException, JSONException {
        return new JSONObject().put("id", contract.id).put("task_id", contract.taskId)
                .put("status", contract.status).put("time", contract.time)
                .put("host_rating", contract.hostRating).put("guest_rating", contract.guestRating)
                .put("credits", credits(req, bounty, contract.account));
    }

    /** {user, host_credit: {good, normal, bad}, guest_credit: {good, normal, bad}} of the account. */
    private static JSONObject credits(ApiRequest req, Bounty bounty, String account) throws ApiException, JSONException {
        int[] host = new int[4];
        int[] guest = new int[4];
        for (Rating rating : bounty.ratings) {
            if (rating.rated().equals(account)) {
                (rating.host() ? host : guest)[rating.rating()]++;
            }
        }
        JSONObject user = req.store.user(account);
        if (user == null) {
            throw new ApiException(ApiException.USER_NOT_EXIST);
        }
        return new JSONObject().put("user", UserApi.publicFields(user))
                .put("host_credit", new JSONObject().put("good", host[1]).put("normal", host[2]).put("bad", host[3]))
                .put("guest_credit", new JSONObject().put("good", guest[1]).put("normal", guest[2]).put("bad", guest[3]));
    }

    /** The user with this uid; USER_NOT_EXIST for none. */
    static JSONObject userById(ApiRequest req, int uid) throws ApiException {
        for (JSONObject user : req.store.users()) {
            if (user.optInt("uid") == uid) {
                return user;
            }
        }
        throw new ApiException(ApiException.USER_NOT_EXIST);
    }

    /** "lng,lat" as {lng, lat}, or null when it isn't such a pair. */
    private static double[] point(String location) {
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from the point to the task's place on the map (great circle); infinite without one. */
    private static double distance(double[] from, JSONObject task) {
        double[] to = point(task.optString("location"));
        if (from == null || to == null) {
            return Double.POSITIVE_INFINITY;
        }
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to[0] - from[0]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
