// Stand-in for the app's HTTP API backend: the in-memory data, seeded from seed.json on the class path.
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users, login tokens, sent mails, users' last locations, and the face service's faces and
 * facesets. All methods are synchronized: tests read while the server writes.
 */
public final class Store {

    /** A password-reset mail the server "sent": recipient address, account username, epoch millis. */
    public record ResetMail(String to, String username, long time) {}

    /** A user's last reported place: longitude and latitude in degrees, epoch millis when stored. */
    public record Location(double lng, double lat, long time) {}

    /**
     * A face the face service holds: a seeded user's face (account set) or one it detected
     * (account null). picture is the image (served as pictureName, of MIME type pictureType),
     * thumb its grey-level thumbnail (FaceApi.thumbnail), url the address it came from (null: its
     * own picture URL). gender ("Male"/"Female"), age, race, smiling are its attributes, confidence
     * how sure the gender and race are (percent).
     */
    public record StoredFace(String faceId, String account, String tag, String url, String pictureName,
                             String pictureType, byte[] picture, int[] thumb, String gender, int age,
                             String race, double smiling, double confidence) {}

    /** A faceset: id, name, tag and the ids of its faces in the order they were added. */
    public record FaceSet(String id, String name, String tag, List<String> faceIds) {}

    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // username -> token
    private final List<ResetMail> resetMails = new ArrayList<>();
    private final Map<String, Location> locations = new HashMap<>(); // username -> last location
    private final Map<String, StoredFace> faces = new LinkedHashMap<>(); // face id -> face
    private final Map<String, FaceSet> facesets = new LinkedHashMap<>(); // faceset id -> set (live list)
    private final SecureRandom random = new SecureRandom();
    private AccountSink accounts;

    /** Keeps the chat server's accounts in step: the password of a user's chat account is their token. */
    public interface AccountSink {
        void setPassword(String username, String password);
    }

    /** From now on each new token also becomes the user's chat password; every user gets an account now. */
    public synchronized void setAccountSink(AccountSink sink) {
        accounts = sink;
        for (JSONObject u : users) {
            String token = tokens.get(u.optString("account"));
            if (token == null) {
                newToken(u.optString("account"));
            } else {
                sink.setPassword(u.optString("account"), token);
            }
        }
    }

    /**
     * A store holding the users of stubs/api/seed.json (its "users" array), their locations
     * ("locations": account, lng, lat, seconds_ago), the face service's facesets ("facesets":
     * faceset_id, faceset_name, tag) and faces ("faces": face_id, account, tag, picture = a file in
     * stubs/api/faces/, faceset = a faceset's name, gender, age, race, smiling).
     */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/seed.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray seeded = seed.getJSONArray("users");
            Store store = new Store();
            for (int i = 0; i < seeded.length(); i++) {
                store.users.add(seeded.getJSONObject(i));
            }
            long now = System.currentTimeMillis();
            JSONArray places = seed.optJSONArray("locations");
            for (int i = 0; places != null && i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                store.setLocation(place.getString("account"), place.getDouble("lng"), place.getDouble("lat"),
                        now - place.optLong("seconds_ago") * 1000);
            }
            JSONArray sets = seed.optJSONArray("facesets");
            for (int i = 0; sets != null && i < sets.length(); i++) {
                JSONObject set = sets.getJSONObject(i);
                store.facesets.put(set.getString("faceset_id"), new FaceSet(set.getString("faceset_id"),
                        set.getString("faceset_name"), set.optString("tag"), new ArrayList<>()));
            }
            JSONArray seededFaces = seed.optJSONArray("faces");
            for (int i = 0; seededFaces != null && i < seededFaces.length(); i++) {
                store.seedFace(seededFaces.getJSONObject(i));
            }
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed.json", e);
        }
    }

    private void seedFace(JSONObject entry) throws IOException, JSONException {
        String picture = entry.getString("picture");
        byte[] bytes;
        try (InputStream in = Store.class.getResourceAsStream("faces/" + picture)) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/faces/" + picture + " is not on the class path");
            }
            bytes = in.readAllBytes();
        }
        FaceApi.Picture decoded = FaceApi.decode(bytes);
        if (decoded == null) {
            throw new IllegalStateException("stubs/api/faces/" + picture + " is not a picture");
        }
        StoredFace face = new StoredFace(entry.getString("face_id"), entry.optString("account", null),
                entry.optString("tag"), null, picture, decoded.type(), bytes, FaceApi.thumbnail(decoded.image()),
                entry.getString("gender"), entry.optInt("age"), entry.optString("race"),
                entry.optDouble("smiling", 0), 100);
        addFace(face);
        FaceSet set = faceset(entry.optString("faceset"));
        if (set != null) {
            addToFaceset(set.id(), face.faceId());
        }
    }

    /** All users (the live stored objects, including "password"), in seed order. */
    public synchronized List<JSONObject> users() {
        return new ArrayList<>(users);
    }

    /** The user with exactly this username (live stored object), or null. */
    public synchronized JSONObject user(String username) {
        for (JSONObject u : users) {
            if (u.optString("account").equals(username)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Adds a new user (the live object, "password" included) with the next uid above every stored
     * one and a new random guid (32 hex digits, as the seeded users' guids that their codes name).
     */
    public synchronized void addUser(JSONObject user) throws JSONException {
        int uid = 0;
        for (JSONObject u : users) {
            uid = Math.max(uid, u.optInt("uid"));
        }
        user.put("uid", uid + 1);
        user.put("guid", String.format("%032x", new java.math.BigInteger(128, random)));
        users.add(user);
    }

    /** Makes, stores and returns a fresh random token for the user; it replaces any earlier one. */
    public synchronized String newToken(String username) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(username, token.toString());
        if (accounts != null) {
            accounts.setPassword(username, token.toString());
        }
        return token.toString();
    }

    /** The user's current token, or null when they never logged in. */
    public synchronized String token(String username) {
        return tokens.get(username);
    }

    /** The user that the X-Account/X-Token pair logs in (live stored object), or null when either is wrong. */
    public synchronized JSONObject userForToken(String account, String token) {
        JSONObject user = account == null || token == null ? null : user(account);
        return user != null && token.equals(tokens.get(user.optString("account"))) ? user : null;
    }

    /** Records a sent password-reset mail. */
    public synchronized void addResetMail(String to, String username) {
        resetMails.add(new ResetMail(to, username, System.currentTimeMillis()));
    }

    /** The password-reset mails sent so far, oldest first. */
    public synchronized List<ResetMail> resetMails() {
        return new ArrayList<>(resetMails);
    }

    /** Stores (replaces) the user's location. */
    public synchronized void setLocation(String username, double lng, double lat, long time) {
        locations.put(username, new Location(lng, lat, time));
    }

    /** The user's last stored location, or null. */
    public synchronized Location location(String username) {
        return locations.get(username);
    }

    /** A fresh face id: 32 random hex digits. */
    public synchronized String newFaceId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }

    /** Stores (replaces) a face under its id. */
    public synchronized void addFace(StoredFace face) {
        faces.put(face.faceId(), face);
    }

    /** The face with this id, or null. */
    public synchronized StoredFace face(String faceId) {
        return faces.get(faceId);
    }

    /** All faces, seeded ones first, then in the order they were detected. */
    public synchronized List<StoredFace> faces() {
        return new ArrayList<>(faces.values());
    }

    /** The face whose picture is served under this file name, or null. */
    public synchronized StoredFace faceByPicture(String pictureName) {
        for (StoredFace face : faces.values()) {
            if (face.pictureName().equals(pictureName)) {
                return face;
            }
        }
        return null;
    }

    /** All facesets (copies), in seed order. */
    public synchronized List<FaceSet> facesets() {
        List<FaceSet> copies = new ArrayList<>();
        for (FaceSet set : facesets.values()) {
            copies.add(copy(set));
        }
        return copies;
    }

    /** The faceset (a copy) with this id, else the first with this name; null when none. */
    public synchronized FaceSet faceset(String idOrName) {
        FaceSet set = facesets.get(idOrName);
        for (FaceSet each : facesets.values()) {
            if (set == null && each.name().equals(idOrName)) {
                set = each;
            }
        }
        return set == null ? null : copy(set);
    }

    private static FaceSet copy(FaceSet set) {
        return new FaceSet(set.id(), set.name(), set.tag(), new ArrayList<>(set.faceIds()));
    }

    /** Adds the face to the faceset unless it is there; false when either is unknown. */
    public synchronized boolean addToFaceset(String facesetId, String faceId) {
        FaceSet set = facesets.get(facesetId);
        if (set == null || !faces.containsKey(faceId)) {
            return false;
        }
        if (!set.faceIds().contains(faceId)) {
            set.faceIds().add(faceId);
        }
        return true;
    }

    /** Takes the faces out of the faceset; returns how many were in it. */
    public synchronized int removeFromFaceset(String facesetId, Collection<String> faceIds) {
        FaceSet set = facesets.get(facesetId);
        int removed = 0;
        for (String faceId : faceIds) {
            if (set != null && set.faceIds().remove(faceId)) {
                removed++;
            }
        }
        return removed;
    }
}
