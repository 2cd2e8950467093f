// Part of the stand-in for the app's HTTP API backend: the pictures kept by one part of the API, served back as they came.
package stubs.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pictures by file name with their MIME type, served under path (e.g. "qa/image/"). An upload is
 * named N.ext in the order the pictures came, its type from its file name. Thread-safe.
 */
final class Pictures {
    private record Picture(String type, byte[] bytes) {}

    private final String path;
    private final Map<String, Picture> pictures = new HashMap<>();

    Pictures(String path) {
        this.path = path;
    }

    /** Keeps the picture under this name. */
    synchronized void put(String name, String type, byte[] bytes) {
        pictures.put(name, new Picture(type, bytes));
    }

    /** Keeps an uploaded picture (.png, .gif, else .jpg) → its name; "" when there is none. */
    synchronized String add(ApiRequest.Upload upload) {
        if (upload == null || upload.bytes().length == 0) {
            return "";
        }
        String file = upload.filename() == null ? "" : upload.filename().toLowerCase();
        String ext = file.endsWith(".png") ? ".png" : file.endsWith(".gif") ? ".gif" : ".jpg";
        String name = (pictures.size() + 1) + ext;
        put(name, ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg",
                upload.bytes());
        return name;
    }

    /** The number of pictures kept. */
    synchronized int size() {
        return pictures.size();
    }

    /** The bytes of a picture by its URL or name; null if there is none. */
    synchronized byte[] bytes(String image) {
        Picture picture = pictures.get(image.substring(image.lastIndexOf('/') + 1));
        return picture == null ? null : picture.bytes();
    }

    /** GET path + NAME: the picture as it was kept; HTTP 404 for an unknown name. */
    Object serve(ApiRequest req) throws Exception {
        Picture picture;
        synchronized (this) {
            picture = pictures.get(req.path.substring(path.length()));
        }
        if (picture == null) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        return new ApiServer.Body(picture.type(), picture.bytes());
    }
}
