// Part of the stand-in for the app's HTTP API backend: the face service under /face/ (detect, facesets, search).
package stubs.api;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers for the face service: plain JSON replies (no envelope) in the style of a Face++ v2 API,
 * errors as HTTP 4xx with {"error": "...", "error_code": n}. Every picture is reduced to a
 * THUMB x THUMB grey-level thumbnail; two faces' similarity = 100 * (1 - mean absolute difference
 * of their thumbnails' grey levels / 255), in percent, rounded to 3 decimals.
 */
final class FaceApi {

    /** Thumbnail side in cells. */
    static final int THUMB = 16;
    /** A thumbnail whose grey levels' standard deviation is below this shows no face (a blank picture). */
    static final double MIN_CONTRAST = 4;
    private static final int MAX_PICTURE = 4 << 20;
    private static final int TIMEOUT = 10000;
    private static final String PICTURES = "face/image/";

    static final int MISSING_ARGUMENTS = 1004;
    static final int INVALID_ARGUMENTS = 1005;
    static final int IMAGE_ERROR_UNSUPPORTED_FORMAT = 1301;
    static final int IMAGE_ERROR_FAILED_TO_DOWNLOAD = 1302;
    static final int IMAGE_ERROR_FILE_TOO_LARGE = 1303;

    /** A decoded picture and its MIME type. */
    record Picture(BufferedImage image, String type) {}

    private FaceApi() {
    }

    static void register(ApiServer server) {
        for (String method : new String[] {"GET", "POST"}) {
            server.plainRoute(method, "face/detection/detect", FaceApi::detect);
            server.plainRoute(method, "face/info/get_faceset_list", FaceApi::facesetList);
            server.plainRoute(method, "face/recognition/search", FaceApi::search);
            server.plainRoute(method, "face/info/get_face", FaceApi::getFace);
            server.plainRoute(method, "face/faceset/remove_face", FaceApi::removeFace);
        }
        server.plainRoute("GET", PICTURES + "*", FaceApi::picture);
    }

    /**
     * img (multipart file) or url: stores the picture as a new face and answers {"url", "img_width",
     * "img_height", "face": [one face covering the picture]} ("face": [] for a blank picture, one
     * whose thumbnail's contrast is under MIN_CONTRAST). The new face takes its attributes from the
     * most similar user's face, its confidence being that similarity.
     */
    static Object detect(ApiRequest req) throws ApiServer.HttpError, JSONException {
        ApiRequest.Upload upload = req.files.get("img");
        String url = upload == null ? req.param("url") : null;
        if (upload == null && url == null) {
            throw error(400, MISSING_ARGUMENTS, "MISSING_ARGUMENTS: url or img");
        }
        byte[] bytes = upload != null ? upload.bytes() : fetch(req, url);
        if (bytes.length > MAX_PICTURE) {
            throw error(400, IMAGE_ERROR_FILE_TOO_LARGE, "IMAGE_ERROR_FILE_TOO_LARGE");
        }
        Picture picture = decode(bytes);
        if (picture == null) {
            throw error(400, IMAGE_ERROR_UNSUPPORTED_FORMAT, "IMAGE_ERROR_UNSUPPORTED_FORMAT");
        }
        int[] thumb = thumbnail(picture.image());
        JSONObject reply = new JSONObject();
        reply.put("img_width", picture.image().getWidth());
        reply.put("img_height", picture.image().getHeight());
        JSONArray found = new JSONArray();
        String faceId = req.store.newFaceId();
        String pictureName = faceId + (picture.type().equals("image/png") ? ".png" : ".jpg");
        if (contrast(thumb) >= MIN_CONTRAST) {
            Store.StoredFace nearest = null;
            double best = -1;
            for (Store.StoredFace face : req.store.faces()) {
                double similarity = face.account() == null ? -1 : similarity(thumb, face.thumb());
                if (similarity > best) {
                    best = similarity;
                    nearest = face;
                }
            }
            Store.StoredFace face = new Store.StoredFace(faceId, null, "", url, pictureName, picture.type(),
                    bytes, thumb, nearest == null ? "Male" : nearest.gender(),
                    nearest == null ? 0 : nearest.age(), nearest == null ? "" : nearest.race(),
                    nearest == null ? 0 : nearest.smiling(), Math.max(0, best));
            req.store.addFace(face);
            found.put(faceJson(face));
        }
        // An upload's url is its stored picture's; a blank upload isn't stored.
        reply.put("url", url != null ? url : found.length() > 0 ? req.baseUrl + PICTURES + pictureName : JSONObject.NULL);
        reply.put("face", found);
        return reply;
    }

    /** → {"faceset": [{"faceset_id", "faceset_name", "tag"}]}. */
    static Object facesetList(ApiRequest req) throws JSONException {
        JSONArray sets = new JSONArray();
        for (Store.FaceSet set : req.store.facesets()) {
            sets.put(new JSONObject().put("faceset_id", set.id()).put("faceset_name", set.name())
                    .put("tag", set.tag()));
        }
        return new JSONObject().put("faceset", sets);
    }

    /**
     * key_face_id + faceset_id (or faceset_name), count (default 3, at most 10): the faceset's
     * faces but the key, most similar first → {"candidate": [{"face_id", "similarity", "tag"}]}.
     */
    static Object search(ApiRequest req) throws ApiServer.HttpError, JSONException {
        Store.StoredFace key = req.store.face(required(req, "key_face_id"));
        if (key == null) {
            throw error(400, INVALID_ARGUMENTS, "INVALID_ARGUMENTS: key_face_id");
        }
        Store.FaceSet set = faceset(req);
        int count = Math.min(10, Math.max(1, intParam(req, "count", 3)));
        List<Store.StoredFace> faces = new ArrayList<>();
        for (String faceId : set.faceIds()) {
            Store.StoredFace face = req.store.face(faceId);
            if (face != null && !faceId.equals(key.faceId())) {
                faces.add(face);
            }
        }
        faces.sort(Comparator.comparingDouble(face -> -similarity(key.thumb(), face.thumb())));
        JSONArray candidates = new JSONArray();
        for (Store.StoredFace face : faces.subList(0, Math.min(count, faces.size()))) {
            candidates.put(new JSONObject().put("face_id", face.faceId())
                    .put("similarity", similarity(key.thumb(), face.thumb())).put("tag", face.tag()));
        }
        return new JSONObject().put("candidate", candidates);
    }

    /**
     * face_id (several comma-separated) → {"face_info": [{"face_id", "url", "tag", "attribute",
     * "position", "faceset": [{"faceset_id", "faceset_name"}]}]}.
     */
    static Object getFace(ApiRequest req) throws ApiServer.HttpError, JSONException {
        JSONArray infos = new JSONArray();
        for (String faceId : required(req, "face_id").split(",")) {
            Store.StoredFace face = req.store.face(faceId.trim());
            if (face == null) {
                throw error(400, INVALID_ARGUMENTS, "INVALID_ARGUMENTS: face_id " + faceId.trim());
            }
            JSONObject info = faceJson(face);
            info.put("url", face.url() != null ? face.url() : req.baseUrl + PICTURES + face.pictureName());
            JSONArray sets = new JSONArray();
            for (Store.FaceSet set : req.store.facesets()) {
                if (set.faceIds().contains(face.faceId())) {
                    sets.put(new JSONObject().put("faceset_id", set.id()).put("faceset_name", set.name()));
                }
            }
            info.put("faceset", sets);
            infos.put(info);
        }
        return new JSONObject().put("face_info", infos);
    }

    /** faceset_id (or faceset_name) + face_id (comma-separated, or "all") → {"removed": n, "success": true}. */
    static Object removeFace(ApiRequest req) throws ApiServer.HttpError, JSONException {
        Store.FaceSet set = faceset(req);
        String ids = required(req, "face_id");
        List<String> faceIds = new ArrayList<>();
        for (String faceId : ids.equals("all") ? set.faceIds() : Arrays.asList(ids.split(","))) {
            faceIds.add(faceId.trim());
        }
        int removed = req.store.removeFromFaceset(set.id(), faceIds);
        return new JSONObject().put("removed", removed).put("success", true);
    }

    /** GET face/image/NAME: the stored picture's bytes. */
    static Object picture(ApiRequest req) throws ApiServer.HttpError, JSONException {
        Store.StoredFace face = req.store.faceByPicture(req.path.substring(PICTURES.length()));
        if (face == null) {
            throw error(404, INVALID_ARGUMENTS, "NOT_FOUND");
        }
        return new ApiServer.Body(face.pictureType(), face.picture());
    }

    /** The face's JSON: face_id, tag, attribute.{age,gender,race,smiling}, position (percent of the picture). */
    static JSONObject faceJson(Store.StoredFace face) throws JSONException {
        JSONObject attribute = new JSONObject()
                .put("age", new JSONObject().put("value", face.age()).put("range", 5))
                .put("gender", new JSONObject().put("value", face.gender()).put("confidence", face.confidence()))
                .put("race", new JSONObject().put("value", face.race()).put("confidence", face.confidence()))
                .put("smiling", new JSONObject().put("value", face.smiling()));
        // One face covering the whole picture, its features where a frontal face has them.
        JSONObject position = new JSONObject().put("width", 100).put("height", 100)
                .put("center", point(50, 50)).put("eye_left", point(35, 42)).put("eye_right", point(65, 42))
                .put("nose", point(50, 57)).put("mouth_left", point(38, 72)).put("mouth_right", point(62, 72));
        return new JSONObject().put("face_id", face.faceId()).put("tag", face.tag())
                .put("attribute", attribute).put("position", position);
    }

    private static JSONObject point(double x, double y) throws JSONException {
        return new JSONObject().put("x", x).put("y", y);
    }

    /** The picture and its MIME type, or null when javax.imageio can't read it. */
    static Picture decode(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                BufferedImage image = reader.read(0);
                String format = reader.getFormatName().toLowerCase(Locale.ROOT);
                return new Picture(image, "image/" + (format.equals("jpg") ? "jpeg" : format));
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * THUMB x THUMB cells, each the mean grey level (0..255, 0.299 R + 0.587 G + 0.114 B, transparent
     * parts on white) of the picture's pixels falling in it.
     */
    static int[] thumbnail(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        double[] sums = new double[THUMB * THUMB];
        int[] counts = new int[THUMB * THUMB];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = image.getRGB(x, y);
                double alpha = (argb >>> 24) / 255.0;
                double grey = 0.299 * ((argb >> 16) & 0xff) + 0.587 * ((argb >> 8) & 0xff) + 0.114 * (argb & 0xff);
                int cell = (int) ((long) y * THUMB / height) * THUMB + (int) ((long) x * THUMB / width);
                sums[cell] += grey * alpha + 255 * (1 - alpha);
                counts[cell]++;
            }
        }
        int[] thumb = new int[THUMB * THUMB];
        for (int i = 0; i < thumb.length; i++) {
            thumb[i] = counts[i] == 0 ? 255 : (int) Math.round(sums[i] / counts[i]);
        }
        return thumb;
    }

    /** 100 * (1 - mean |a - b| / 255), rounded to 3 decimals. */
    static double similarity(int[] a, int[] b) {
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        return Math.round(100000 * (1 - diff / a.length / 255)) / 1000.0;
    }

    /** The standard deviation of the thumbnail's grey levels. */
    static double contrast(int[] thumb) {
        double mean = 0;
        for (int grey : thumb) {
            mean += grey;
        }
        mean /= thumb.length;
        double variance = 0;
        for (int grey : thumb) {
            variance += (grey - mean) * (grey - mean);
        }
        return Math.sqrt(variance / thumb.length);
    }

    /**
     * The picture at url: this server's own pictures (url relative to it, or under /face/image/
     * on a loopback host) are read from the store; other http(s) URLs are downloaded.
     */
    private static byte[] fetch(ApiRequest req, String url) throws ApiServer.HttpError {
        URI uri;
        try {
            uri = new URI(req.baseUrl).resolve(new URI(url.trim()));
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw error(400, INVALID_ARGUMENTS, "INVALID_ARGUMENTS: url");
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        // This server answers one request at a time: a download from itself would wait for itself.
        boolean self = req.baseUrl.equals("http://" + uri.getRawAuthority() + "/");
        if ((self || host.equals("127.0.0.1") || host.equals("localhost") || host.equals("[::1]"))
                && path.startsWith("/" + PICTURES)) {
            Store.StoredFace face = req.store.faceByPicture(path.substring(PICTURES.length() + 1));
            if (face == null) {
                throw error(400, IMAGE_ERROR_FAILED_TO_DOWNLOAD, "IMAGE_ERROR_FAILED_TO_DOWNLOAD");
            }
            return face.picture();
        }
        if (self || !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            throw error(400, IMAGE_ERROR_FAILED_TO_DOWNLOAD, "IMAGE_ERROR_FAILED_TO_DOWNLOAD");
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            try {
                if (conn.getResponseCode() != 200) {
                    throw error(400, IMAGE_ERROR_FAILED_TO_DOWNLOAD, "IMAGE_ERROR_FAILED_TO_DOWNLOAD");
                }
                try (InputStream in = conn.getInputStream()) {
                    return in.readNBytes(MAX_PICTURE + 1);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            throw error(400, IMAGE_ERROR_FAILED_TO_DOWNLOAD, "IMAGE_ERROR_FAILED_TO_DOWNLOAD");
        }
    }

    private static Store.FaceSet faceset(ApiRequest req) throws ApiServer.HttpError {
        String id = req.param("faceset_id") != null ? req.param("faceset_id") : req.param("faceset_name");
        if (id == null) {
            throw error(400, MISSING_ARGUMENTS, "MISSING_ARGUMENTS: faceset_id");
        }
        Store.FaceSet set = req.store.faceset(id);
        if (set == null) {
            throw error(400, INVALID_ARGUMENTS, "INVALID_ARGUMENTS: faceset " + id);
        }
        return set;
    }

    private static String required(ApiRequest req, String name) throws ApiServer.HttpError {
        String value = req.param(name);
        if (value == null) {
            throw error(400, MISSING_ARGUMENTS, "MISSING_ARGUMENTS: " + name);
        }
        return value;
    }

    private static int intParam(ApiRequest req, String name, int fallback) throws ApiServer.HttpError {
        String value = req.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw error(400, INVALID_ARGUMENTS, "INVALID_ARGUMENTS: " + name);
        }
    }

    private static ApiServer.HttpError error(int status, int code, String message) {
        try {
            return new ApiServer.HttpError(status, new JSONObject().put("error", message).put("error_code", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
