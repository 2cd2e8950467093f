// Stand-in for the app's HTTP API backend: course search, join and leave (api/course).
package stubs.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers for the course catalog of stubs/api/courses.json ({"semester", "first_day_weeks_ago",
 * "courses": [course JSON with an int "id" and "schedules": [{"classroom", "weeks", "weekday",
 * "period_start", "period_end"}]]}). A user's joined courses are the ids in their stored
 * "course_ids" array; a course's "classmates" is how many users have joined it.
 */
final class CourseSearchApi {

    /** Answered when the course to join shares a time with a course the user has joined. */
    static final int PERIOD_OVERLAPPED = 604;
    /** Answered when the course to join is joined already. */
    static final int ALREADY_JOINED = 602;
    /** Answered when the course to leave isn't joined. */
    static final int NOT_JOINED = 603;
    /** Answered when no course has the id. */
    static final int NO_SUCH_COURSE = 601;

    private static final int DEFAULT_LIMIT = 20;

    private CourseSearchApi() {
    }

    static void register(ApiServer server) {
        server.route("GET", "api/course", "search_names", CourseSearchApi::searchNames);
        server.route("GET", "api/course", "search", CourseSearchApi::search);
        server.route("POST", "api/course", "join", CourseSearchApi::join);
        server.route("POST", "api/course", "leave", CourseSearchApi::leave);
    }

    /** The catalog's courses in file order. */
    static List<JSONObject> courses() {
        JSONArray items = CourseApi.catalog().optJSONArray("courses");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject course = items.optJSONObject(i);
            if (course != null) {
                list.add(course);
            }
        }
        return list;
    }

    /** The course's "semester", else the catalog's. */
    private static int semesterOf(JSONObject course) {
        return course.optInt("semester", CourseApi.catalog().optInt("semester"));
    }

    /**
     * The course with this id as the user sees it: the copy they saved by hand (their stored
     * "custom_courses"), else the catalog's; null when neither has it.
     */
    static JSONObject course(JSONObject user, int id) {
        JSONArray own = user.optJSONArray("custom_courses");
        for (int i = 0; own != null && i < own.length(); i++) {
            JSONObject course = own.optJSONObject(i);
            if (course != null && course.optInt("id") == id) {
                return course;
            }
        }
        for (JSONObject course : courses()) {
            if (course.optInt("id") == id) {
                return course;
            }
        }
        return null;
    }

    /**
     * semester, name, weekday, period (0 or absent: any), offset, limit (default 20): the distinct
     * names of the matching courses in catalog order, from offset, at most limit → array of
     * {"name", "semester"}.
     */
    static Object searchNames(ApiRequest req) throws ApiException, JSONException {
        Map<String, Integer> names = new LinkedHashMap<>(); // name -> semester of its first course
        for (JSONObject course : matching(req)) {
            names.putIfAbsent(course.optString("name"), semesterOf(course));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> name : names.entrySet()) {
            JSONObject row = new JSONObject();
            row.put("name", name.getKey());
            row.put("semester", name.getValue());
            rows.add(row);
        }
        return page(req, rows);
    }

    /**
     * The same parameters as search_names: the matching courses in catalog order, from offset, at
     * most limit → array of course JSON with "classmates" counted from the users' course_ids.
     */
    static Object search(ApiRequest req) throws ApiException, JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject course : matching(req)) {
            rows.add(withClassmates(req.store, course));
        }
        return page(req, rows);
    }

    /**
     * course_id, logged in: adds the course to the user's course_ids → the course JSON. Code 601
     * for an unknown course, 602 when joined already, 604 when one of its times overlaps a time of
     * a joined course of the same semester (same weekday, shared periods and shared weeks).
     */
    static Object join(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        synchronized (req.store) {
            JSONObject course = requireCourse(me, req);
            int id = course.optInt("id");
            JSONArray ids = courseIds(me);
            for (int i = 0; i < ids.length(); i++) {
                if (ids.optInt(i) == id) {
                    throw new ApiException(ALREADY_JOINED);
                }
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject joined = course(me, ids.optInt(i));
                if (joined != null && overlaps(joined, course)) {
                    throw new ApiException(PERIOD_OVERLAPPED);
                }
            }
            ids.put(id);
            return withClassmates(req.store, course);
        }
    }

    /** course_id, logged in: takes the course out of the user's course_ids → the course JSON; 603 when not joined. */
    static Object leave(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        synchronized (req.store) {
            JSONObject course = requireCourse(me, req);
            int id = course.optInt("id");
            JSONArray ids = courseIds(me);
            int at = -1;
            for (int i = 0; i < ids.length(); i++) {
                if (ids.optInt(i) == id) {
                    at = i;
                }
            }
            if (at < 0) {
                throw new ApiException(NOT_JOINED);
            }
            ids.remove(at);
            return withClassmates(req.store, course);
        }
    }

    /** The user's stored "course_ids" array (made empty when absent). */
    private static JSONArray courseIds(JSONObject user) throws JSONException {
        JSONArray ids = user.optJSONArray("course_ids");
        if (ids == null) {
            ids = new JSONArray();
            user.put("course_ids", ids);
        }
        return ids;
    }

    private static JSONObject requireCourse(JSONObject user, ApiRequest req) throws ApiException {
        int id;
        try {
            id = Integer.parseInt(req.require("course_id").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        JSONObject course = course(user, id);
        if (course == null) {
            throw new ApiException(NO_SUCH_COURSE);
        }
        return course;
    }

    /** The catalog courses that the request's semester, name (or teacher) and weekday/period allow. */
    private static List<JSONObject> matching(ApiRequest req) throws ApiException {
        int semester = req.intParam("semester", 0);
        int weekday = req.intParam("weekday", 0);
        int period = req.intParam("period", 0);
        String name = req.param("name");
        String text = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : courses()) {
            if (semester != 0 && semesterOf(course) != semester) {
                continue;
            }
            if (!text.isEmpty() && !course.optString("name").toLowerCase(Locale.ROOT).contains(text)
                    && !course.optString("teacher").toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            if (weekday != 0 && !heldAt(course, weekday, period)) {
                continue;
            }
            found.add(course);
        }
        return found;
    }

    /** Whether a schedule of the course is on the weekday and, unless period is 0, covers the period. */
    private static boolean heldAt(JSONObject course, int weekday, int period) {
        JSONArray schedules = course.optJSONArray("schedules");
        for (int i = 0; schedules != null && i < schedules.length(); i++) {
            JSONObject s = schedules.optJSONObject(i);
            if (s != null && s.optInt("weekday") == weekday && (period == 0
                    || (s.optInt("period_start") <= period && period <= s.optInt("period_end")))) {
                return true;
            }
        }
        return false;
    }

    /** Whether two courses of one semester meet at a shared time; weeks 0 counts as every week. */
    static boolean overlaps(JSONObject a, JSONObject b) {
        if (semesterOf(a) != semesterOf(b)) {
            return false;
        }
        JSONArray as = a.optJSONArray("schedules");
        JSONArray bs = b.optJSONArray("schedules");
        for (int i = 0; as != null && i < as.length(); i++) {
            for (int j = 0; bs != null && j < bs.length(); j++) {
                JSONObject x = as.optJSONObject(i);
                JSONObject y = bs.optJSONObject(j);
                if (x == null || y == null || x.optInt("weekday") == 0 || x.optInt("weekday") != y.optInt("weekday")) {
                    continue;
                }
                int xWeeks = x.optInt("weeks") == 0 ? -1 : x.optInt("weeks");
                int yWeeks = y.optInt("weeks") == 0 ? -1 : y.optInt("weeks");
                if (x.optInt("period_start") <= y.optInt("period_end")
                        && y.optInt("period_start") <= x.optInt("period_end") && (xWeeks & yWeeks) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A copy of the catalog course with its semester and "classmates" = the users who joined it. */
    static JSONObject withClassmates(Store store, JSONObject course) throws JSONException {
        JSONObject copy = new JSONObject(course.toString());
        copy.put("semester", semesterOf(course));
        int count = 0;
        synchronized (store) {
            for (JSONObject user : store.users()) {
                JSONArray ids = user.optJSONArray("course_ids");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    if (ids.optInt(i) == course.optInt("id")) {
                        count++;
                        break;
                    }
                }
            }
        }
        copy.put("classmates", count);
        return copy;
    }

    private static JSONArray page(ApiRequest req, List<JSONObject> rows) throws ApiException {
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", DEFAULT_LIMIT);
        JSONArray out = new JSONArray();
        for (int i = offset; i < rows.size() && out.length() < limit; i++) {
            out.put(rows.get(i));
        }
        return out;
    }

}
