/*
 * Each public call checks its input on the caller's thread and then queues a Runnable on the
 * single worker, so the cache maps and the faceset list are only read and written there. Outcomes
 * travel back through postFound, postSearchDone and postError, which post to the main looper and
 * call every registered listener in turn. A search needs loadFacesets to have fetched the faceset
 * list, which is then kept until clearData. Detect results are reused per image URL and shown
 * matches per face and gender, and once remove marks a face, nextCandidate skips it.
 */
package com.lantevik.mianliao.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Face;
import com.lantevik.mianliao.data.FaceSet;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the face service (face match): detects a face in a picture and finds the most
 * similar registered faces. The service speaks a Face++ v2-style HTTP API under the URL of
 * R.string.face_service_url ("base/"), with JSON replies that Face and FaceSet parse:
 * <ul>
 * <li>POST base/detection/detect, form {@code url=<image url>&attribute=gender,age,race,smiling}
 * or multipart with the picture as file part {@code img} (JPEG) and the field {@code attribute}
 * → {@code {"url":..., "face":[{"face_id","tag","attribute":{"age":{"value"},"gender":{"value"},
 * "race":{"value"},"smiling":{"value"}},"position":{"width","height","center":{"x","y"},
 * "eye_left","eye_right","nose","mouth_left","mouth_right"}}, ...]}}</li>
 * <li>GET base/info/get_faceset_list → {@code {"faceset":[{"faceset_id","faceset_name","tag"}]}};
 * the registered users' faces are kept in one faceset per gender, tagged (or named) "Male" and
 * "Female"</li>
 * <li>GET base/recognition/search?key_face_id=&lt;id&gt;&amp;faceset_id=&lt;id&gt;&amp;count=10 →
 * {@code {"candidate":[{"face_id","similarity","tag"}]}} (similarity in percent)</li>
 * <li>GET base/info/get_face?face_id=&lt;id&gt; → {@code {"face_info":[{"face_id","url","tag",
 * "attribute","position"}]}}</li>
 * <li>POST base/faceset/remove_face, form {@code faceset_id=<id>&face_id=<id>} →
 * {@code {"removed":1,"success":true}}</li>
 * </ul>
 * Any status but 200 is a failure (Face++ sends {@code {"error","error_code"}} with it). Work runs
 * on one background thread in call order; listeners hear back on the main thread. It caches the
 * faces detected per image URL, the facesets, and the matches already shown, so that searching
 * again for the same face and category gives the next most similar face.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    /**
     * Milliseconds, applied in open as both the connect and the read timeout, so a stalled request
     * fails with IOException after about 15 s in either phase.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Sent as count to recognition/search; nextCandidate chooses from at most this many results,
     * so the rotation restarts once all the eligible ones have been shown.
     */
    private static final int SEARCH_COUNT = 10;
    private static final String ATTRIBUTES = "gender,age,race,smiling";
    /**
     * Written unescaped between the multipart parts in postImage, so this sequence must not occur
     * in the field text or in the JPEG bytes.
     */
    private static final String BOUNDARY = "----MianLiaoFaceBoundary";

    /**
     * Each detectFace or searchSimilar call leads to exactly one of these events for every
     * listener registered when it is delivered; remove and clearData post nothing.
     */
    public interface FaceSearchListener {
        void onFaceError(String message);

        void onFaceFound(Face face);

        void onFaceSearchDone(Face matched);
    }

    private static CacheManager instance;

    private final Context context;
    private final String baseUrl;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the loops on the main thread iterate over a snapshot, and a listener may
     * add or remove listeners from inside a callback.
     */
    private final List<FaceSearchListener> listeners = new CopyOnWriteArrayList<FaceSearchListener>();

    // Touched on the worker thread only.
    private final Map<String, Face> detectedByUrl = new HashMap<String, Face>();
    /**
     * Null means not loaded yet or cleared; an empty list counts as a successful load and is not
     * fetched again until clearData.
     */
    private List<FaceSet> facesets;
    /**
     * Keyed by key face id, a bar and gender, e.g. "f1|Female"; each set holds the candidate ids
     * already delivered for that key.
     */
    private final Map<String, Set<String>> shownMatches = new HashMap<String, Set<String>>();
    /**
     * Filled when a match is delivered, so remove can target the one faceset the face came from.
     */
    private final Map<String, String> facesetOfFace = new HashMap<String, String>();
    /**
     * Consulted by nextCandidate; remove adds to it before its service call, so a face stays
     * unmatched even if remove_face fails.
     */
    private final Set<String> removedFaces = new HashSet<String>();

    private CacheManager(Context context) {
        this.context = context;
        String url = context.getString(R.string.face_service_url);
        // A configured URL without a trailing slash gets one, so open can append paths such as
        // detection/detect directly.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, because the instance outlives any caller and uses the
            // context for strings and the user session.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(FaceSearchListener listener) {
        // Registering the same listener twice is ignored, so it hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FaceSearchListener listener) {
        listeners.remove(listener);
    }

    /**
     * Finds the largest face in the bitmap, or else in the picture at imageUrl →
     * onFaceFound(face) (gender "Male"/"Female", url = imageUrl) or onFaceError.
     */
    public void detectFace(Bitmap bitmap, final String imageUrl) {
        // The bitmap is encoded at once: the caller may recycle it while the request runs.
        final byte[] jpeg;
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // When a usable bitmap is given, its JPEG is sent and imageUrl is not; the URL still
            // serves below as the cache key and the face's url.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg = out.toByteArray();
        } else {
            jpeg = null;
        }
        // With neither bytes nor a URL there is nothing to send, so the error is posted without
        // queueing any work.
        if (jpeg == null && TextUtils.isEmpty(imageUrl)) {
            postError(R.string.face_error_set_pic);
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Only URL-only requests read the cache; a request that carries bytes is always
                // sent, even for a URL that was detected before.
                if (jpeg == null && detectedByUrl.containsKey(imageUrl)) {
                    postFound(detectedByUrl.get(imageUrl));
                    return;
                }
                JSONObject reply;
                try {
                    if (jpeg != null) {
                        reply = postImage("detection/detect", jpeg);
                    } else {
                        reply = post("detection/detect", "url=" + Logger.urlEncode(imageUrl)
                                + "&attribute=" + Logger.urlEncode(ATTRIBUTES));
                    }
                } catch (JSONException e) {
                    // Reached when the reply body is not a JSON object, which is kept apart from
                    // the network and non-200 failures below.
                    postError(R.string.face_error_parse);
                    return;
                } catch (IOException e) {
                    Logger.logError(TAG, "detect: " + e);
                    postError(R.string.face_error_detect_face);
                    return;
                }
                Face face;
                try {
                    // A missing "face" array gives an empty list from parseFaces, so largestFace
                    // returns null and the no-face error follows.
                    face = largestFace(reply.optJSONArray("face"));
                } catch (RuntimeException e) {
                    // Face.fromJson needs every attribute and point once the objects are there.
                    postError(R.string.face_error_parse);
                    return;
                }
                if (face == null) {
                    postError(R.string.face_error_no_face);
                    return;
                }
                // The caller's URL takes precedence over anything in the reply and becomes the
                // cache key, so a later URL-only call for it skips the request.
                if (!TextUtils.isEmpty(imageUrl)) {
                    face.url = imageUrl;
                    detectedByUrl.put(imageUrl, face);
                } else if (TextUtils.isEmpty(face.url)) {
                    // Only for bitmap uploads without a URL: a url read by Face.fromJson is kept,
                    // otherwise the reply's top-level url is used, which optString turns into ""
                    // when it is absent.
                    face.url = reply.optString("url");
                }
                postFound(face);
            }
        });
    }

    /**
     * Searches the faceset of category ("Male" or "Female"; null = the face's opposite gender)
     * for the most similar face not shown before for this face and category → onFaceSearchDone
     * (faceId, url, similarity in percent) or onFaceError. The face itself, the current user's
     * own face and removed faces are never a match. When every candidate was shown, it starts
     * over with the most similar one.
     */
    public void searchSimilar(final Face face, String category) {
        if (face == null || TextUtils.isEmpty(face.faceId)) {
            postError(R.string.face_error_no_face);
            return;
        }
        // The shown-set key uses this resolved value, so passing null shares history with passing
        // the gender it resolves to.
        final String gender = category != null ? category : face.getOppositeGender();
        // Read on the calling thread, so the id excluded from the results is the one current when
        // searchSimilar was called.
        UserInfo self = UserSession.getInstance(context).getCurrentUser();
        final String ownFaceId = self != null ? self.faceId : null;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                FaceSet faceset = findFaceset(gender);
                if (faceset == null) {
                    // Both a failed list fetch and a list with no faceset whose tag or name
                    // matches the gender end here.
                    postError(R.string.face_error_get_facesets);
                    return;
                }
                List<Face> candidates;
                try {
                    // A missing candidate array gives an empty list, which nextCandidate turns
                    // into the no-similar-face error.
                    candidates = parseFaces(get("recognition/search", "key_face_id="
                            + Logger.urlEncode(face.faceId) + "&faceset_id="
                            + Logger.urlEncode(faceset.facesetId) + "&count=" + SEARCH_COUNT)
                            .optJSONArray("candidate"));
                } catch (JSONException e) {
                    postError(R.string.face_error_parse);
                    return;
                } catch (IOException e) {
                    Logger.logError(TAG, "search: " + e);
                    postError(R.string.face_error_search_face);
                    return;
                } catch (RuntimeException e) {
                    // Runtime failures while building candidate faces count as parse errors, as
                    // they do in detectFace.
                    postError(R.string.face_error_parse);
                    return;
                }
                Face candidate = nextCandidate(face, gender, ownFaceId, candidates);
                if (candidate == null) {
                    postError(R.string.face_error_no_similar_face);
                    return;
                }
                Face matched;
                try {
                    JSONArray info = get("info/get_face", "face_id="
                            + Logger.urlEncode(candidate.faceId)).optJSONArray("face_info");
                    // Only the first face_info entry is read; a missing array leaves matched null.
                    matched = info == null ? null : Face.fromJson(info.optJSONObject(0));
                } catch (JSONException e) {
                    postError(R.string.face_error_parse);
                    return;
                } catch (IOException e) {
                    Logger.logError(TAG, "get_face: " + e);
                    postError(R.string.face_error_obtain_similar_face);
                    return;
                } catch (RuntimeException e) {
                    postError(R.string.face_error_parse);
                    return;
                }
                if (matched == null) {
                    postError(R.string.face_error_obtain_similar_face);
                    return;
                }
                // The similarity exists only in the search reply, so it and the searched id are
                // copied onto the looked-up face before delivery.
                matched.faceId = candidate.faceId;
                matched.similarity = candidate.similarity;
                // Recorded only after get_face succeeds, so a failed lookup leaves the candidate
                // to be offered again on the next search.
                shownFor(face, gender).add(candidate.faceId);
                facesetOfFace.put(candidate.faceId, faceset.facesetId);
                postSearchDone(matched);
            }
        });
    }

    /**
     * Drops a face whose user no longer exists: it is never matched again, and it is taken out
     * of its faceset on the service (of every faceset when the one it came from isn't known).
     * Failures are only logged.
     */
    public void remove(final String faceId) {
        if (TextUtils.isEmpty(faceId)) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Marked on the worker as the first step, so searches queued after this call
                // already skip the face.
                removedFaces.add(faceId);
                List<String> ids = new ArrayList<String>();
                // Taking the entry out means that a second remove of the same id, with no search
                // in between, tries every faceset.
                String known = facesetOfFace.remove(faceId);
                if (known != null) {
                    ids.add(known);
                } else if (loadFacesets()) {
                    for (FaceSet faceset : facesets) {
                        ids.add(faceset.facesetId);
                    }
                }
                for (String facesetId : ids) {
                    // Each faceset is tried on its own; a failure, including a non-200 reply, is
                    // logged and the loop goes on.
                    try {
                        post("faceset/remove_face", "faceset_id=" + Logger.urlEncode(facesetId)
                                + "&face_id=" + Logger.urlEncode(faceId));
                    } catch (Exception e) {
                        Logger.logError(TAG, "remove_face " + faceId + ": " + e);
                    }
                }
            }
        });
    }

    /**
     * Forgets everything cached (on logout).
     */
    public void clearData() {
        // Queued like any other work, so requests queued earlier finish before the caches are
        // wiped and requests queued later start from empty caches.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                detectedByUrl.clear();
                // Null makes the next search or remove fetch the faceset list again.
                facesets = null;
                shownMatches.clear();
                facesetOfFace.clear();
                removedFaces.clear();
            }
        });
    }

    // Worker thread

    private boolean loadFacesets() {
        if (facesets != null) {
            return true;
        }
        try {
            // A reply without "faceset" yields an empty list, which is still stored as loaded.
            JSONArray array = get("info/get_faceset_list", null).optJSONArray("faceset");
            List<FaceSet> list = new ArrayList<FaceSet>();
            for (int i = 0; array != null && i < array.length(); i++) {
                FaceSet faceset = FaceSet.fromJson(array.optJSONObject(i));
                if (faceset != null) {
                    list.add(faceset);
                }
            }
            facesets = list;
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "get_faceset_list: " + e);
            return false;
        }
    }

    private FaceSet findFaceset(String gender) {
        if (!loadFacesets()) {
            return null;
        }
        for (FaceSet faceset : facesets) {
            // Case-insensitive comparison with the tag, then the name; the first faceset in list
            // order that matches wins.
            if (gender.equalsIgnoreCase(faceset.tag) || gender.equalsIgnoreCase(faceset.facesetName)) {
                return faceset;
            }
        }
        return null;
    }

    private Face largestFace(JSONArray array) {
        Face largest = null;
        for (Face face : parseFaces(array)) {
            // Strict greater-than keeps the earlier face on ties, e.g. sizes 20×30 and 25×24 both
            // give 600, so the first one stays.
            if (largest == null || area(face) > area(largest)) {
                largest = face;
            }
        }
        return largest;
    }

    private static float area(Face face) {
        float area = face.width * face.height;
        // A NaN area would make every later comparison false and freeze the choice; mapping it to
        // 0 lets any measured face replace it.
        return Float.isNaN(area) ? 0 : area;
    }

    private static List<Face> parseFaces(JSONArray array) {
        List<Face> faces = new ArrayList<Face>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Face face = Face.fromJson(array.optJSONObject(i));
            // Entries that aren't objects, that parse to null or that lack an id are dropped, so
            // callers can rely on faceId being non-empty.
            if (face != null && !TextUtils.isEmpty(face.faceId)) {
                faces.add(face);
            }
        }
        return faces;
    }

    private Face nextCandidate(Face key, String gender, String ownFaceId, List<Face> candidates) {
        // Sorts the caller's list in place with the highest similarity first, e.g. 92, 70, 85
        // becomes 92, 85, 70.
        Collections.sort(candidates, new Comparator<Face>() {
            @Override
            public int compare(Face a, Face b) {
                return Float.compare(b.similarity, a.similarity);
            }
        });
        List<Face> eligible = new ArrayList<Face>();
        for (Face candidate : candidates) {
            // A null ownFaceId never equals a candidate id, so nothing extra is excluded when no
            // user is logged in.
            if (!candidate.faceId.equals(key.faceId) && !candidate.faceId.equals(ownFaceId)
                    && !removedFaces.contains(candidate.faceId)) {
                eligible.add(candidate);
            }
        }
        if (eligible.isEmpty()) {
            return null;
        }
        Set<String> shown = shownFor(key, gender);
        // With the candidate at 92 already shown, the one at 85 is returned.
        for (Face candidate : eligible) {
            if (!shown.contains(candidate.faceId)) {
                return candidate;
            }
        }
        // Once all eligible candidates have been shown, the history is reset and the top one (92
        // in the example) is returned; the caller then records it, which starts a new round.
        shown.clear();
        return eligible.get(0);
    }

    private Set<String> shownFor(Face key, String gender) {
        String mapKey = key.faceId + "|" + gender;
        Set<String> shown = shownMatches.get(mapKey);
        if (shown == null) {
            shown = new HashSet<String>();
            shownMatches.put(mapKey, shown);
        }
        return shown;
    }

    // HTTP

    private JSONObject get(String path, String query) throws IOException, JSONException {
        // The query arrives already encoded; a null query requests the bare path.
        HttpURLConnection conn = open(path + (query == null ? "" : "?" + query));
        return readReply(conn);
    }

    private JSONObject post(String path, String form) throws IOException, JSONException {
        HttpURLConnection conn = open(path);
        // setDoOutput has to come before getOutputStream, which opens the connection, so the
        // method and headers are set before the body too.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(form.getBytes("UTF-8"));
        } finally {
            // The body is closed before readReply, whose getResponseCode completes the request and
            // reads the status.
            out.close();
        }
        return readReply(conn);
    }

    private JSONObject postImage(String path, byte[] jpeg) throws IOException, JSONException {
        HttpURLConnection conn = open(path);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            // The attribute field comes first, then the img file part, then the closing delimiter
            // with two extra dashes; writeBytes keeps only the low byte of each char, which fits
            // these ASCII lines.
            out.writeBytes("--" + BOUNDARY + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"attribute\"\r\n\r\n");
            out.writeBytes(ATTRIBUTES + "\r\n");
            out.writeBytes("--" + BOUNDARY + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"img\"; filename=\"face.jpg\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            out.write(jpeg);
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
        } finally {
            out.close();
        }
        return readReply(conn);
    }

    private HttpURLConnection open(String pathAndQuery) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + pathAndQuery).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * The JSON body of a 200 reply; other statuses throw IOException with the service's error.
     */
    private static JSONObject readReply(HttpURLConnection conn) throws IOException, JSONException {
        try {
            int status = conn.getResponseCode();
            // Non-200 bodies come from getErrorStream, which may be null; the body is then empty
            // and the message holds only the status.
            InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                ApiClient.copy(in, body);
            }
            String text = body.toString("UTF-8");
            if (status != HttpURLConnection.HTTP_OK) {
                // The message carries the status and the body, e.g. "HTTP 403 {...}", which the
                // callers log.
                throw new IOException("HTTP " + status + " " + text);
            }
            return new JSONObject(text);
        } finally {
            // Runs on success and on every exception path, so no connection is left open.
            conn.disconnect();
        }
    }

    // Main thread

    private void postError(final int messageId) {
        // The string is resolved on the posting thread; only the listener calls run on the main
        // thread.
        final String message = context.getString(messageId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FaceSearchListener listener : listeners) {
                    listener.onFaceError(message);
                }
            }
        });
    }

    private void postFound(final Face face) {
        // All listeners get the same Face object, which for URL detections is also the one held in
        // detectedByUrl, so a change a listener makes to it shows up in later cache hits.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FaceSearchListener listener : listeners) {
                    listener.onFaceFound(face);
                }
            }
        });
    }

    private void postSearchDone(final Face matched) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FaceSearchListener listener : listeners) {
                    listener.onFaceSearchDone(matched);
                }
            }
        });
    }
}
