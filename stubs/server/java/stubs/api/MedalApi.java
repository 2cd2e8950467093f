// Stand-in for the app's HTTP API backend: the medal endpoints (api/badge), their pictures, and remark names (api/user update_remark).
package stubs.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The medals of stubs/api/medals.json ("medals": id, name, description, color of the picture;
 * "holders": account, medal, confer_date in epoch seconds, primary), who holds which, and the
 * remark names users give to others. Each server's store has its own copy of this data. A medal's
 * picture is GET badge/image/ID.png, a disc of its colour.
 */
public final class MedalApi {

    /** fetch_all answers this many medals per page unless "limit" says otherwise (the app's page size). */
    static final int PAGE = 20;
    private static final String PICTURES = "badge/image/";
    private static final int PICTURE_SIZE = 64;

    /** A medal someone holds: which, and since when (epoch seconds). */
    private record Holding(int medalId, int conferDate) {}

    /** The medal data of one store. */
    private static final class Medals {
        final String baseUrl;
        final Map<Integer, JSONObject> catalogue = new TreeMap<>(); // id -> id, name, description, color
        final Map<String, List<Holding>> holdings = new HashMap<>(); // account -> medals held
        final Map<String, Map<Integer, String>> remarks = new HashMap<>(); // account -> uid -> remark

        Medals(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    private static final Map<Store, Medals> DATA = new WeakHashMap<>();

    private MedalApi() {
    }

    /**
     * Loads medals.json for the server's store (setting the seeded primary medals on the users) and
     * adds the routes.
     */
    static void register(ApiServer server) {
        Medals medals = seed(server.store(), "http://127.0.0.1:" + server.port() + "/");
        synchronized (DATA) {
            DATA.put(server.store(), medals);
        }
        server.route("GET", "api/badge", "fetch_all", MedalApi::fetchAll);
        server.route("POST", "api/badge", "set_primary_badge", MedalApi::setPrimaryBadge);
        server.route("POST", "api/user", "update_remark", MedalApi::updateRemark);
        server.plainRoute("GET", "badge/image/*", MedalApi::picture);
    }

    private static Medals seed(Store store, String baseUrl) {
        try (InputStream in = MedalApi.class.getResourceAsStream("medals.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/medals.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Medals medals = new Medals(baseUrl);
            JSONArray list = seed.getJSONArray("medals");
            for (int i = 0; i < list.length(); i++) {
                JSONObject medal = list.getJSONObject(i);
                medals.catalogue.put(medal.getInt("id"), medal);
            }
            JSONArray holders = seed.getJSONArray("holders");
            for (int i = 0; i < holders.length(); i++) {
                JSONObject holder = holders.getJSONObject(i);
                String account = holder.getString("account");
                int medalId = holder.getInt("medal");
                if (!medals.catalogue.containsKey(medalId) || store.user(account) == null) {
                    throw new IllegalStateException("medals.json: unknown medal or user in " + holder);
                }
                medals.holdings.computeIfAbsent(account, a -> new ArrayList<>())
                        .add(new Holding(medalId, holder.optInt("confer_date")));
                if (holder.optBoolean("primary")) {
                    setPrimary(store.user(account), medalId, pictureUrl(baseUrl, medalId));
                }
            }
            return medals;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad medals.json", e);
        }
    }

    private static Medals medals(Store store) {
        synchronized (DATA) {
            Medals medals = DATA.get(store);
            if (medals == null) {
                throw new IllegalStateException("MedalApi is not registered for this store");
            }
            return medals;
        }
    }

    /**
     * The medals the account holds, in the order given to them: [{id, name, description, image,
     * confer_date}] (image: the picture's absolute URL). Empty for an unknown account.
     */
    public static JSONArray medalsOf(Store store, String account) {
        Medals medals = medals(store);
        synchronized (medals) {
            try {
                JSONArray out = new JSONArray();
                for (Holding holding : medals.holdings.getOrDefault(account, List.of())) {
                    out.put(medalJson(medals.catalogue.get(holding.medalId()), holding.conferDate(),
                            medals.baseUrl));
                }
                return out;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The remark the account gave the user with this uid, or null. */
    public static String remark(Store store, String account, int uid) {
        Medals medals = medals(store);
        synchronized (medals) {
            return medals.remarks.getOrDefault(account, Map.of()).get(uid);
        }
    }

    /**
     * offset (default 0), limit (default PAGE): the medals by id from offset, at most limit →
     * [{id, name, description, image, confer_date: 0}].
     */
    static Object fetchAll(ApiRequest req) throws ApiException, JSONException {
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        Medals medals = medals(req.store);
        synchronized (medals) {
            JSONArray page = new JSONArray();
            int index = 0;
            for (JSONObject medal : medals.catalogue.values()) {
                if (index++ >= offset && page.length() < limit) {
                    page.put(medalJson(medal, 0, req.baseUrl));
                }
            }
            return page;
        }
    }

    /**
     * badge_id, logged in: makes that medal (one the caller holds) the one shown after their name,
     * or with 0 shows none; code 102 for a medal they don't hold. Answers {primary_badge,
     * primary_badge_image}, which get_profile then carries too.
     */
    static Object setPrimaryBadge(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        int badgeId = req.intParam("badge_id", -1);
        if (badgeId < 0) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        Medals medals = medals(req.store);
        synchronized (medals) {
            boolean held = false;
            for (Holding holding : medals.holdings.getOrDefault(me.optString("account"), List.of())) {
                held |= holding.medalId() == badgeId;
            }
            if (badgeId != 0 && !held) {
                throw new ApiException(102);
            }
        }
        setPrimary(me, badgeId, badgeId == 0 ? "" : pictureUrl(req.baseUrl, badgeId));
        return new JSONObject().put("primary_badge", me.optInt("primary_badge"))
                .put("primary_badge_image", me.optString("primary_badge_image"));
    }

    /** The user's primary medal fields (the stored user object, as get_profile answers it). */
    private static void setPrimary(JSONObject user, int medalId, String image) throws JSONException {
        synchronized (user) {
            user.put("primary_badge", medalId);
            user.put("primary_badge_image", image);
        }
    }

    /**
     * user_id, remark (empty or absent clears it), logged in: stores the caller's remark name for
     * that user; code 202 when no user has that id. Answers {user_id, remark}.
     */
    static Object updateRemark(ApiRequest req) throws ApiException, JSONException {
        JSONObject me = req.user();
        String userId = req.require("user_id");
        JSONObject target = null;
        for (JSONObject user : req.store.users()) {
            if (String.valueOf(user.optInt("uid")).equals(userId.trim())) {
                target = user;
            }
        }
        if (target == null) {
            throw new ApiException(ApiException.USER_NOT_EXIST);
        }
        String remark = req.param("remark");
        Medals medals = medals(req.store);
        synchronized (medals) {
            Map<Integer, String> mine = medals.remarks.computeIfAbsent(me.optString("account"), a -> new HashMap<>());
            if (remark == null) {
                mine.remove(target.optInt("uid"));
            } else {
                mine.put(target.optInt("uid"), remark);
            }
        }
        return new JSONObject().put("user_id", target.optInt("uid")).put("remark", remark == null ? "" : remark);
    }

    /** GET badge/image/ID.png: a disc of the medal's colour (PNG). */
    static Object picture(ApiRequest req) throws Exception {
        String name = req.path.substring(PICTURES.length());
        JSONObject medal = null;
        if (name.matches("[0-9]{1,9}\\.png")) {
            Medals medals = medals(req.store);
            synchronized (medals) {
                medal = medals.catalogue.get(Integer.parseInt(name.substring(0, name.length() - 4)));
            }
        }
        if (medal == null) {
            throw new ApiServer.HttpError(404, new JSONObject().put("error", "NOT_FOUND"));
        }
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color((int) Long.parseLong(medal.optString("color", "#FFFFC107").substring(1), 16), true));
        g.fillOval(2, 2, PICTURE_SIZE - 4, PICTURE_SIZE - 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new ApiServer.Body("image/png", png.toByteArray());
    }

    private static JSONObject medalJson(JSONObject medal, int conferDate, String baseUrl) throws JSONException {
        return new JSONObject().put("id", medal.getInt("id")).put("name", medal.getString("name"))
                .put("description", medal.optString("description"))
                .put("image", pictureUrl(baseUrl, medal.getInt("id"))).put("confer_date", conferDate);
    }

    private static String pictureUrl(String baseUrl, int medalId) {
        return baseUrl + PICTURES + medalId + ".png";
    }

}
