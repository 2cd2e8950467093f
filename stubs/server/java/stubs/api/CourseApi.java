// Stand-in for the app's HTTP API backend: the timetable, course page, course editing and score endpoints.
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers for the timetable (api/course), from stubs/api/courses.json: the catalog {"semester",
 * "first_day" (the semester's first day) or "first_day_weeks_ago" (it began on the Monday that
 * many weeks before this week's; at each start the catalog keeps that day as "first_day"), "courses": [course JSON with an int
 * "id"]}, "joined" (account → course ids, added at load to the stored users' "course_ids"),
 * "threads" (each with its "course_id"; ForumApi keeps them in the course forums and serves them)
 * and "scores" (account → score rows, added at load as the users' "scores"). A user's joined
 * courses are the ids in their "course_ids"; a course the user saved by hand (new, or a catalog
 * course edited) is kept in their "custom_courses" and shown to them in place of the catalog's.
 * Check-ins and ratings are kept per user under "course_checkins" and "course_ratings", keyed
 * "courseId/schedule" (schedule = the lesson's slot key the app sends).
 */
final class CourseApi {

    /** Answered when no course has the id. */
    static final int NO_SUCH_COURSE = 601;
    /** Answered when the user hasn't joined the course. */
    static final int NOT_JOINED = 603;
    /** Answered to a second check-in to a lesson. */
    static final int ALREADY_CHECKED_IN = 605;

    private static final int PERIODS = 12;
    /** Courses saved by hand get ids from here on. */
    private static final int FIRST_OWN_ID = 1001;

    private static JSONObject catalog;

    private CourseApi() {
    }

    static void register(ApiServer server) {
        seed(server.store());
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        try {
            if (catalog().has("first_day_weeks_ago")) {
                catalog().put("first_day", monday.minusWeeks(catalog().getInt("first_day_weeks_ago")).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad courses.json", e);
        }
        server.route("GET", "api/course", "semester_info", CourseApi::semesterInfo);
        server.route("GET", "api/course", "semester_courses", CourseApi::semesterCourses);
        server.route("GET", "api/course", "get", CourseApi::get);
        server.route("GET", "api/course", "get_classmates", CourseApi::classmates);
        server.route("GET", "api/course", "get_rating_and_checkin", CourseApi::ratingAndCheckin);
        server.route("POST", "api/course", "checkin", CourseApi::checkin);
        server.route("POST", "api/course", "rate", CourseApi::rate);
        server.route("POST", "api/course", "save", CourseApi::save);
        server.route("GET", "api/course", "scores", CourseApi::scores);
    }

    /** The catalog, read once from the class path. */
    static synchronized JSONObject catalog() {
        if (catalog == null) {
            try (InputStream in = CourseApi.class.getResourceAsStream("courses.json")) {
                if (in == null) {
                    throw new IllegalStateException("stubs/api/courses.json is not on the class path");
                }
                catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JSONException e) {
                throw new IllegalStateException("bad courses.json", e);
            }
        }
        return catalog;
    }

    /** Gives the users of "joined" and "scores" their course ids and scores (copies), unless they have some. */
    private static void seed(Store store) {
        JSONObject joined = catalog().optJSONObject("joined");
        JSONObject scores = catalog().optJSONObject("scores");
        synchronized (store) {
            try {
                seedUsers(store, joined, scores);
            } catch (JSONException e) {
                throw new IllegalStateException("bad courses.json", e);
            }
        }
    }

    private static void seedUsers(Store store, JSONObject joined, JSONObject scores) throws JSONException {
        for (JSONObject user : store.users()) {
            String account = user.optString("account");
            JSONArray ids = joined == null ? null : joined.optJSONArray(account);
            if (ids != null && !user.has("course_ids")) {
                user.put("course_ids", new JSONArray(ids.toString()));
            }
            JSONArray rows = scores == null ? null : scores.optJSONArray(account);
            if (rows != null && !user.has("scores")) {
                user.put("scores", new JSONArray(rows.toString()));
            }
        }
    }

    /** Logged in → {"semester", "week"}: the catalog's semester and today's week of it from "first_day". */
    static Object semesterInfo(ApiRequest req) throws ApiException, JSONException {
        req.user();
        JSONObject info = new JSONObject();
        info.put("semester", catalog().optInt("semester"));
        LocalDate firstDay = LocalDate.parse(catalog().getString("first_day"));
        info.put("week", Math.floorDiv(ChronoUnit.DAYS.between(firstDay, LocalDate.now()), 7) + 1);
        return info;
    }

    /** semester, logged in → array of the user's joined courses of that semester (course JSON with "classmates"). */
    static Object semesterCourses(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int semester = intParam(req, "semester");
        JSONArray out = new JSONArray();
        synchronized (req.store) {
            JSONArray ids = me.optJSONArray("course_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject course = course(me, ids.optInt(i));
                if (course != null && course.optInt("semester", catalog().optInt("semester")) == semester) {
                    out.put(withClassmates(req.store, course));
                }
            }
        }
        return out;
    }

    /** course_id, logged in → the course JSON as the user sees it, with "classmates"; 601 when unknown. */
    static Object get(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        synchronized (req.store) {
            return withClassmates(req.store, requireCourse(me, req));
        }
    }

    /** course_id, logged in → array of the public user JSON of everyone who joined the course. */
    static Object classmates(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        JSONArray out = new JSONArray();
        synchronized (req.store) {
            int id = requireCourse(me, req).optInt("id");
            for (JSONObject user : req.store.users()) {
                if (joined(user, id)) {
                    JSONObject pub = UserApi.publicFields(user);
                    for (String key : new String[] {"course_ids", "custom_courses", "course_checkins",
                            "course_ratings", "scores"}) {
                        pub.remove(key);
                    }
                    out.put(pub);
                }
            }
        }
        return out;
    }

    /**
     * course_id, schedule, logged in → {"course_rating_avg" (mean of every rating of the course's
     * lessons, 0 without), "course_rating_count", "lesson_self_rating" (the user's for this lesson,
     * 0 without), "lesson_check_count" (users checked in to this lesson), "lesson_check_timestamp"
     * (the user's check-in, epoch seconds, 0 without)}.
     */
    static Object ratingAndCheckin(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        synchronized (req.store) {
            int id = requireCourse(me, req).optInt("id");
            return ratingState(req.store, me, id, req.require("schedule"));
        }
    }

    private static JSONObject ratingState(Store store, JSONObject me, int id, String schedule) throws JSONException {
        String lesson = id + "/" + schedule;
        double sum = 0;
        int count = 0;
        int checkins = 0;
        for (JSONObject user : store.users()) {
            JSONObject ratings = user.optJSONObject("course_ratings");
            for (Iterator<String> it = ratings == null ? null : ratings.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                if (key.startsWith(id + "/")) {
                    sum += ratings.optInt(key);
                    count++;
                }
            }
            JSONObject checked = user.optJSONObject("course_checkins");
            if (checked != null && checked.has(lesson)) {
                checkins++;
            }
        }
        JSONObject myRatings = me.optJSONObject("course_ratings");
        JSONObject myCheckins = me.optJSONObject("course_checkins");
        JSONObject out = new JSONObject();
        out.put("course_rating_avg", count == 0 ? 0.0 : sum / count);
        out.put("course_rating_count", count);
        out.put("lesson_self_rating", myRatings == null ? 0 : myRatings.optInt(lesson));
        out.put("lesson_check_count", checkins);
        out.put("lesson_check_timestamp", myCheckins == null ? 0 : myCheckins.optLong(lesson));
        return out;
    }

    /**
     * course_id, schedule, logged in: records the user's check-in to the lesson →
     * {"lesson_check_count", "lesson_check_timestamp"}; 603 when not joined, 605 when checked in already.
     */
    static Object checkin(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String schedule = req.require("schedule");
        synchronized (req.store) {
            int id = requireJoined(me, req);
            JSONObject checked = objectOf(me, "course_checkins");
            String lesson = id + "/" + schedule;
            if (checked.has(lesson)) {
                throw new ApiException(ALREADY_CHECKED_IN);
            }
            checked.put(lesson, System.currentTimeMillis() / 1000);
            JSONObject state = ratingState(req.store, me, id, schedule);
            JSONObject out = new JSONObject();
            out.put("lesson_check_count", state.get("lesson_check_count"));
            out.put("lesson_check_timestamp", state.get("lesson_check_timestamp"));
            return out;
        }
    }

    /**
     * course_id, schedule, rating (1..5), logged in: stores (replaces) the user's rating of the
     * lesson → the same object as get_rating_and_checkin; 603 when not joined, 103 for a bad rating.
     */
    static Object rate(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String schedule = req.require("schedule");
        int rating = intParam(req, "rating");
        if (rating < 1 || rating > 5) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        synchronized (req.store) {
            int id = requireJoined(me, req);
            objectOf(me, "course_ratings").put(id + "/" + schedule, rating);
            return ratingState(req.store, me, id, schedule);
        }
    }

    /**
     * course_id (0 or absent for a new course), semester, name, teacher, schedules (JSON array of
     * {"classroom", "weeks", "weekday", "period_start", "period_end"}), logged in: stores the
     * course as the user's own (a new one gets a fresh id) and joins the user to it → the course
     * JSON with "classmates". Code 103 for an empty field or a time out of range, 601 for an
     * unknown course_id.
     */
    static Object save(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int id = req.param("course_id") == null ? 0 : intParam(req, "course_id");
        int semester = intParam(req, "semester");
        String name = req.require("name").trim();
        String teacher = req.require("teacher").trim();
        JSONArray schedules;
        try {
            schedules = new JSONArray(req.require("schedules"));
        } catch (JSONException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        JSONArray clean = new JSONArray();
        for (int i = 0; i < schedules.length(); i++) {
            JSONObject s = schedules.optJSONObject(i);
            if (s == null || s.optString("classroom").trim().isEmpty() || s.optInt("weeks") == 0
                    || s.optInt("weekday") < 1 || s.optInt("weekday") > 7 || s.optInt("period_start") < 1
                    || s.optInt("period_end") < s.optInt("period_start") || s.optInt("period_end") > PERIODS) {
                throw new ApiException(ApiException.MISSING_PARAMETER);
            }
            JSONObject copy = new JSONObject();
            for (String key : new String[] {"weeks", "weekday", "period_start", "period_end"}) {
                copy.put(key, s.optInt(key));
            }
            copy.put("classroom", s.optString("classroom").trim());
            clean.put(copy);
        }
        if (name.isEmpty() || teacher.isEmpty() || semester == 0 || clean.length() == 0) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        synchronized (req.store) {
            if (id != 0 && course(me, id) == null) {
                throw new ApiException(NO_SUCH_COURSE);
            }
            if (id == 0) {
                id = nextOwnId(req.store);
            }
            JSONObject course = new JSONObject();
            course.put("id", id);
            course.put("semester", semester);
            course.put("name", name);
            course.put("teacher", teacher);
            course.put("authed", false);
            course.put("auth_user", true);
            course.put("schedules", clean);
            JSONArray own = arrayOf(me, "custom_courses");
            for (int i = own.length() - 1; i >= 0; i--) {
                if (own.optJSONObject(i) != null && own.optJSONObject(i).optInt("id") == id) {
                    own.remove(i);
                }
            }
            own.put(course);
            if (!joined(me, id)) {
                arrayOf(me, "course_ids").put(id);
            }
            return withClassmates(req.store, course);
        }
    }

    /** Logged in → array of the user's scores {"semester", "name", "teacher", "score", "credit"}, latest semester first. */
    static Object scores(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        List<JSONObject> rows = new ArrayList<>();
        synchronized (req.store) {
            JSONArray mine = me.optJSONArray("scores");
            for (int i = 0; mine != null && i < mine.length(); i++) {
                if (mine.optJSONObject(i) != null) {
                    rows.add(new JSONObject(mine.optJSONObject(i).toString()));
                }
            }
        }
        rows.sort((a, b) -> a.optInt("semester") != b.optInt("semester")
                ? b.optInt("semester") - a.optInt("semester")
                : a.optString("name").compareTo(b.optString("name")));
        return new JSONArray(rows);
    }

    /** The course as the user sees it: their own copy, else the catalog's; null when neither. */
    static JSONObject course(JSONObject user, int id) {
        JSONArray own = user.optJSONArray("custom_courses");
        for (int i = 0; own != null && i < own.length(); i++) {
            JSONObject course = own.optJSONObject(i);
            if (course != null && course.optInt("id") == id) {
                return course;
            }
        }
        JSONArray courses = catalog().optJSONArray("courses");
        for (int i = 0; courses != null && i < courses.length(); i++) {
            JSONObject course = courses.optJSONObject(i);
            if (course != null && course.optInt("id") == id) {
                return course;
            }
        }
        return null;
    }

    private static JSONObject requireCourse(JSONObject user, ApiRequest req) throws ApiException {
        JSONObject course = course(user, intParam(req, "course_id"));
        if (course == null) {
            throw new ApiException(NO_SUCH_COURSE);
        }
        return course;
    }

    private static int requireJoined(JSONObject user, ApiRequest req) throws ApiException {
        int id = requireCourse(user, req).optInt("id");
        if (!joined(user, id)) {
            throw new ApiException(NOT_JOINED);
        }
        return id;
    }

    private static boolean joined(JSONObject user, int id) {
        JSONArray ids = user.optJSONArray("course_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** Above every catalog id and every id a user saved. */
    private static int nextOwnId(Store store) {
        int max = FIRST_OWN_ID - 1;
        JSONArray courses = catalog().optJSONArray("courses");
        for (int i = 0; courses != null && i < courses.length(); i++) {
            max = Math.max(max, courses.optJSONObject(i).optInt("id"));
        }
        for (JSONObject user : store.users()) {
            JSONArray own = user.optJSONArray("custom_courses");
            for (int i = 0; own != null && i < own.length(); i++) {
                max = Math.max(max, own.optJSONObject(i).optInt("id"));
            }
        }
        return max + 1;
    }

    /** A copy of the course with its semester and "classmates" = how many users joined it. */
    private static JSONObject withClassmates(Store store, JSONObject course) throws JSONException {
        JSONObject copy = new JSONObject(course.toString());
        copy.put("semester", course.optInt("semester", catalog().optInt("semester")));
        int count = 0;
        for (JSONObject user : store.users()) {
            if (joined(user, course.optInt("id"))) {
                count++;
            }
        }
        copy.put("classmates", count);
        return copy;
    }

    private static JSONObject objectOf(JSONObject user, String key) throws JSONException {
        JSONObject value = user.optJSONObject(key);
        if (value == null) {
            value = new JSONObject();
            user.put(key, value);
        }
        return value;
    }

    private static JSONArray arrayOf(JSONObject user, String key) throws JSONException {
        JSONArray value = user.optJSONArray(key);
        if (value == null) {
            value = new JSONArray();
            user.put(key, value);
        }
        return value;
    }

    /** The parameter as an int; code 103 when it is absent or isn't one. */
    private static int intParam(ApiRequest req, String name) throws ApiException {
        try {
            return Integer.parseInt(req.require(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
    }
}
