// Stand-in for the app's HTTP API backend: registration (api/user check_username, register) and the schools it offers (api/school).
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The schools of stubs/api/schools.json ("schools": id, name, "departments": id, name) and the
 * sign-up of new users, who go into the store like the seeded ones: they can log in, get a chat
 * account with their token, and show up in every other endpoint.
 */
final class RegisterApi {

    /** search answers this many schools unless "limit" says otherwise (the app's page). */
    static final int PAGE = 20;
    /** The app's "other school" entry: registering with it is allowed, it has no departments. */
    static final int OTHER_SCHOOL = 3;
    /** Login names: 4 to 31 letters, digits or _ (as the app checks them). */
    static final Pattern USERNAME = Pattern.compile("\\w{4,31}");

    private static JSONArray schools;

    private RegisterApi() {
    }

    static void register(ApiServer server) {
        server.route("GET", "api/school", "search", RegisterApi::search);
        server.route("GET", "api/school", "list_departments", RegisterApi::listDepartments);
        server.route("GET", "api/user", "check_username", RegisterApi::checkUsername);
        server.route("POST", "api/user", "register", RegisterApi::register);
    }

    /** The schools, read once from the class path. */
    static synchronized JSONArray schools() {
        if (schools == null) {
            try (InputStream in = RegisterApi.class.getResourceAsStream("schools.json")) {
                if (in == null) {
                    throw new IllegalStateException("stubs/api/schools.json is not on the class path");
                }
                schools = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("schools");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JSONException e) {
                throw new IllegalStateException("bad schools.json", e);
            }
        }
        return schools;
    }

    /**
     * name (optional), offset (default 0), limit (default PAGE): the schools whose name contains
     * name, case-insensitively, in id order, from offset, at most limit → [{id, name}].
     */
    static Object search(ApiRequest req) throws ApiException, JSONException {
        String name = req.param("name") == null ? "" : req.param("name").trim().toLowerCase(Locale.ROOT);
        int offset = JobApi.intParam(req, "offset", 0);
        int limit = JobApi.intParam(req, "limit", PAGE);
        JSONArray page = new JSONArray();
        int index = 0;
        for (int i = 0; i < schools().length(); i++) {
            JSONObject school = schools().getJSONObject(i);
            if (school.getString("name").toLowerCase(Locale.ROOT).contains(name)) {
                if (index >= offset && page.length() < limit) {
                    page.put(new JSONObject().put("id", school.getInt("id")).put("name", school.getString("name")));
                }
                index++;
            }
        }
        return page;
    }

    /** school_id: the school's departments → [{id, name}]; empty for an unknown school (and the other school). */
    static Object listDepartments(ApiRequest req) throws ApiException, JSONException {
        JSONObject school = school(JobApi.intParam(req, "school_id", 0));
        return school == null ? new JSONArray() : new JSONArray(school.getJSONArray("departments").toString());
    }

    /** username: code 211 when it isn't a login name (USERNAME), 212 when someone has it → "". */
    static Object checkUsername(ApiRequest req) throws ApiException {
        String username = req.require("username");
        if (!USERNAME.matcher(username).matches()) {
            throw new ApiException(ApiException.USERNAME_FORMAT_INVALID);
        }
        if (req.store.user(username) != null) {
            throw new ApiException(ApiException.USERNAME_TAKEN);
        }
        return "";
    }

    /**
     * Multipart username, password, nick, email (code 103 when one is empty), school_id (a school
     * or OTHER_SCHOOL), department_id (one of the school's, or 0), start_year, gender (0 female,
     * 1 male), file part avatar (optional, a picture): code 211/212 as check_username, 102 for an
     * unknown school or department, a gender other than 0/1 or an avatar that is no picture. Adds
     * the user (the avatar becomes "avatar" and "avatar_full") → their public fields plus a fresh
     * "token", as login answers.
     */
    static Object register(ApiRequest req) throws ApiException, JSONException {
        String password = req.require("password");
        String nick = req.require("nick").trim();
        String email = req.require("email").trim();
        int schoolId = JobApi.intParam(req, "school_id", 0);
        int departmentId = JobApi.intParam(req, "department_id", 0);
        int gender = JobApi.intParam(req, "gender", 0);
        JSONObject school = school(schoolId);
        String department = department(school, departmentId);
        ApiRequest.Upload avatar = req.files.get("avatar");
        if ((school == null && schoolId != OTHER_SCHOOL) || department == null || (gender != 0 && gender != 1)
                || (avatar != null && FaceApi.decode(avatar.bytes()) == null)) {
            throw new ApiException(AccountApi.INVALID_REQUEST);
        }
        JSONObject user = new JSONObject();
        synchronized (req.store) {
            checkUsername(req);
            String username = req.param("username");
            user.put("account", username).put("password", password).put("email", email).put("nick", nick)
                    .put("gender", gender).put("school_id", schoolId)
                    .put("school", school == null ? "" : school.getString("name"))
                    .put("department_id", departmentId).put("department", department)
                    .put("start_year", String.valueOf(JobApi.intParam(req, "start_year", 0)))
                    .put("avatar", "").put("avatar_full", "");
            req.store.addUser(user);
            if (avatar != null) {
                String url = ProfileApi.avatarPicture(req, username, avatar);
                user.put("avatar", url).put("avatar_full", url);
            }
            JSONObject out = UserApi.publicFields(user);
            out.put("token", req.store.newToken(username));
            return out;
        }
    }

    /** The school with this id, or null. */
    private static JSONObject school(int id) throws JSONException {
        for (int i = 0; i < schools().length(); i++) {
            if (schools().getJSONObject(i).getInt("id") == id) {
                return schools().getJSONObject(i);
            }
        }
        return null;
    }

    /** The department's name: "" for id 0, null when the school has no such department. */
    private static String department(JSONObject school, int id) throws JSONException {
        JSONArray departments = school == null ? new JSONArray() : school.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            if (departments.getJSONObject(i).getInt("id") == id) {
                return departments.getJSONObject(i).getString("name");
            }
        }
        return id == 0 ? "" : null;
    }
}
