// Part of the stand-in for the app's HTTP API backend: a user's full profile (medals, photo wall) and its editing.
package stubs.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * get_profile (moved here from UserApi) and update_profile under api/user, and the photo pictures
 * at GET photos/NAME. A user's photo wall is kept per store: the photos of stubs/api/photos.json
 * ("photos": account, color of a plain picture) and those uploaded with update_profile. The photo
 * that is the avatar is also the user's "avatar" and "avatar_full".
 */
public final class ProfileApi {

    private static final String PICTURES = "photos/";
    private static final int SEED_PICTURE_SIZE = 160;
    /** Code of a request with a malformed value (msr_failed_102). */
    static final int INVALID_REQUEST = 102;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** One photo: its id, its picture's file name under photos/ and MIME type, whether it is the avatar. */
    public static final class Photo {
        public final int id;
        public final String account;
        public final String name;
        public final String type;
        final byte[] picture;
        public boolean avatar;

        Photo(int id, String account, String name, String type, byte[] picture) {
            this.id = id;
            this.account = account;
            this.name = name;
            this.type = type;
            this.picture = picture;
        }
    }

    /** The photos of one store, in upload order; avatar pictures that are no photo are in pictures only. */
    private static final class Photos {
        int lastId;
        final List<Photo> all = new ArrayList<>();
        final Map<String, Photo> pictures = new HashMap<>(); // file name -> photo or avatar picture
    }

    private static final Map<Store, Photos> DATA = new WeakHashMap<>();

    private ProfileApi() {
    }

    static void register(ApiServer server) {
        Photos photos = seed();
        synchronized (DATA) {
            DATA.put(server.store(), photos);
        }
        server.route("GET", "api/user", "get_profile", ProfileApi::getProfile);
        server.route("POST", "api/user", "update_profile", ProfileApi::updateProfile);
        server.plainRoute("GET", PICTURES + "*", ProfileApi::picture);
    }

    private static Photos seed() {
        try (InputStream in = ProfileApi.class.getResourceAsStream("photos.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/photos.json is not on the class path");
            }
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("photos");
            Photos photos = new Photos();
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                add(photos, entry.getString("account"), "image/png", plainPicture(entry.getString("color")), true);
            }
            return photos;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad photos.json", e);
        }
    }

    private static Photos photos(Store store) {
        synchronized (DATA) {
            Photos photos = DATA.get(store);
            if (photos == null) {
                throw new IllegalStateException("ProfileApi is not registered for this store");
            }
            return photos;
        }
    }

    /** Stores a picture under a new id; on the wall (a photo) or not (a plain avatar picture). */
    private static Photo add(Photos photos, String account, String type, byte[] picture, boolean onWall) {
        int id = ++photos.lastId;
        Photo photo = new Photo(id, account, id + (type.equals("image/png") ? ".png" : ".jpg"), type, picture);
        photos.pictures.put(photo.name, photo);
        if (onWall) {
            photos.all.add(photo);
        }
        return photo;
    }

    /** Stores an avatar picture (no photo) of the account → its URL. */
    static String avatarPicture(ApiRequest req, String account, ApiRequest.Upload upload) {
        Photos photos = photos(req.store);
        synchronized (photos) {
            return req.baseUrl + PICTURES + add(photos, account, type(upload), upload.bytes(), false).name;
        }
    }

    /** The user's photo wall (live objects), oldest first. */
    public static List<Photo> photosOf(Store store, String account) {
        Photos photos = photos(store);
        synchronized (photos) {
            List<Photo> mine = new ArrayList<>();
            for (Photo photo : photos.all) {
                if (photo.account.equals(account)) {
                    mine.add(photo);
                }
            }
            return mine;
        }
    }

    /**
     * user_id, guid or account names the user (is_friend, 1 for oneself or a contact, changes
     * nothing: every profile is public): their public fields plus "medals" and "photos"; code 202
     * when there is no such user.
     */
    static Object getProfile(ApiRequest req) throws ApiException, JSONException {
        for (JSONObject user : req.store.users()) {
            if (String.valueOf(user.optInt("uid")).equals(req.param("user_id"))
                    || user.optString("guid").equals(req.param("guid"))
                    || user.optString("account").equals(req.param("account"))) {
                return profile(req, user);
            }
        }
        throw new ApiException(ApiException.USER_NOT_EXIST);
    }

    /**
     * The user's public fields plus "medals" ([{id, name, description, image, confer_date}] from
     * MedalApi; empty without it) and "photos" ([{id, image (absolute URL), is_avatar}]).
     */
    static JSONObject profile(ApiRequest req, JSONObject user) throws JSONException {
        JSONObject out;
        synchronized (user) {
            out = UserApi.publicFields(user);
        }
        JSONArray medals;
        try {
            medals = MedalApi.medalsOf(req.store, user.optString("account"));
        } catch (IllegalStateException e) { // no medal data for this store
            medals = new JSONArray();
        }
        out.put("medals", medals);
        JSONArray wall = new JSONArray();
        Photos photos = photos(req.store);
        synchronized (photos) {
            for (Photo photo : photosOf(req.store, user.optString("account"))) {
                wall.put(new JSONObject().put("id", photo.id).put("image", req.baseUrl + PICTURES + photo.name)
                        .put("is_avatar", photo.avatar));
            }
        }
        out.put("photos", wall);
        return out;
    }

    /**
     * Multipart, logged in. Text fields nick, short_desc, email, phone (each one sent replaces the
     * stored value, empty clears it; email must look like an address, else code 102),
     * deleted_photos (ids of the caller's photos, comma-separated), avatar_photo_id (one of the
     * caller's photos) or avatar_photo_file (the field name of a new photo); file parts avatar (a
     * new avatar picture, no photo) and photo_0, photo_1... (new photos, in that order). Pictures
     * must be images (code 102); an unknown avatar photo is code 102 too. The avatar picture or,
     * without one, the avatar photo becomes "avatar" and "avatar_full" (its URL): the app names
     * its current avatar photo on every save, so a new picture wins. A photo chosen as avatar is
     * the only one with is_avatar; a new avatar picture clears is_avatar on all. Deleting the
     * avatar photo clears "avatar" and "avatar_full". Answers the caller's profile as get_profile
     * does.
     */
    static Object updateProfile(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String account = me.optString("account");
        String email = req.params.get("email");
        if (email != null && !email.trim().isEmpty() && !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiException(INVALID_REQUEST);
        }
        Map<String, ApiRequest.Upload> uploads = new HashMap<>();
        for (Map.Entry<String, ApiRequest.Upload> file : req.files.entrySet()) {
            if (file.getKey().equals("avatar") || file.getKey().matches("photo_\\d{1,6}")) {
                if (FaceApi.decode(file.getValue().bytes()) == null) {
                    throw new ApiException(INVALID_REQUEST);
                }
                uploads.put(file.getKey(), file.getValue());
            }
        }
        Set<Integer> deleted = new HashSet<>();
        String deletedIds = req.param("deleted_photos");
        for (String id : deletedIds == null ? new String[0] : deletedIds.split(",")) {
            try {
                deleted.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiException(INVALID_REQUEST);
            }
        }
        Photos photos = photos(req.store);
        synchronized (photos) {
            List<Photo> mine = photosOf(req.store, account);
            Photo chosen = null;
            String avatarId = req.param("avatar_photo_id");
            String avatarFile = req.param("avatar_photo_file");
            for (Photo photo : mine) {
                if (avatarId != null && avatarId.trim().equals(String.valueOf(photo.id))
                        && !deleted.contains(photo.id)) {
                    chosen = photo;
                }
            }
            if (avatarId != null ? chosen == null
                    : avatarFile != null && !(avatarFile.startsWith("photo_") && uploads.containsKey(avatarFile))) {
                throw new ApiException(INVALID_REQUEST);
            }
            synchronized (me) {
                for (String field : new String[] {"nick", "short_desc", "email", "phone"}) {
                    String value = req.params.get(field);
                    if (value != null) {
                        me.put(field, value.trim());
                    }
                }
                for (Photo photo : mine) {
                    if (deleted.contains(photo.id)) {
                        photos.all.remove(photo);
                        photos.pictures.remove(photo.name);
                        if (photo.avatar) {
                            setAvatar(me, "");
                        }
                    }
                }
                List<String> fields = new ArrayList<>(uploads.keySet());
                fields.remove("avatar");
                fields.sort(Comparator.comparingInt(field -> Integer.parseInt(field.substring("photo_".length()))));
                for (String field : fields) {
                    Photo added = add(photos, account, type(uploads.get(field)), uploads.get(field).bytes(), true);
                    if (avatarId == null && field.equals(avatarFile)) {
                        chosen = added;
                    }
                }
                if (uploads.containsKey("avatar")) {
                    Photo picture = add(photos, account, type(uploads.get("avatar")), uploads.get("avatar").bytes(),
                            false);
                    clearAvatarPhotos(photos, account);
                    setAvatar(me, req.baseUrl + PICTURES + picture.name);
                } else if (chosen != null) {
                    clearAvatarPhotos(photos, account);
                    chosen.avatar = true;
                    setAvatar(me, req.baseUrl + PICTURES + chosen.name);
                }
            }
        }
        return profile(req, me);
    }

    private static void clearAvatarPhotos(Photos photos, String account) {
        for (Photo photo : photos.all) {
            if (photo.account.equals(account)) {
                photo.avatar = false;
            }
        }
    }

    private static void setAvatar(JSONObject user, String url) throws JSONException {
        user.put("avatar", url);
        user.put("avatar_full", url);
    }

    private static String type(ApiRequest.Upload upload) {
        return FaceApi.decode(upload.bytes()).type();
    }

    /** GET photos/NAME: the stored picture (its own type); HTTP 404 for an unknown name. */
    static Object picture(ApiRequest req) throws Exception {
        String name = req.path.substring(PICTURES.length());
        Photos photos = photos(req.store);
        Photo photo;
        synchronized (photos) {
            photo = photos.pictures.get(name);
        }
        if (photo == null) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        return new ApiServer.Body(photo.type, photo.picture);
    }

    /** A square PNG of one colour ("#AARRGGBB"), the picture of a seeded photo. */
    private static byte[] plainPicture(String color) throws IOException {
        BufferedImage image = new BufferedImage(SEED_PICTURE_SIZE, SEED_PICTURE_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) Long.parseLong(color.substring(1), 16), true));
        g.fillRect(0, 0, SEED_PICTURE_SIZE, SEED_PICTURE_SIZE);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
