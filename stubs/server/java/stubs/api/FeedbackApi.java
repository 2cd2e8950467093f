// Stand-in for the app's HTTP API backend: the feedback conversation with the app team (api/feedback) and its pictures.
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each user's conversation with the app team: the team's welcome messages and earlier threads of
 * stubs/api/feedback.json, what the user sends (text, device fields, an optional picture) and the
 * team's later replies (reply, for tests). list answers it newest first, a page at a time; a
 * picture sent is served back at GET feedback/image/NAME. Each server's store has its own copy.
 */
public final class FeedbackApi {

    /** list answers this many messages unless "limit" says otherwise (the app's page size). */
    static final int PAGE = 20;
    private static final String PICTURES = "feedback/image/";

    /**
     * One message: time in epoch seconds, text, its picture's absolute URL ("" for none), whether
     * the team wrote it, and the device fields sent with it (empty for the team's).
     */
    public record Message(long time, String content, String image, boolean reply, Map<String, String> device) {}

    /** The feedback data of one store. */
    private static final class Feedback {
        final JSONArray welcome;
        final Map<String, List<Message>> threads = new HashMap<>(); // account -> messages, oldest first
        final Pictures pictures = new Pictures(PICTURES);

        Feedback(JSONArray welcome) {
            this.welcome = welcome;
        }
    }

    private static final Map<Store, Feedback> DATA = new WeakHashMap<>();

    private FeedbackApi() {
    }

    /** Loads feedback.json for the server's store and adds the routes. */
    static void register(ApiServer server) {
        Feedback feedback = seed(server.store());
        synchronized (DATA) {
            DATA.put(server.store(), feedback);
        }
        server.route("GET", "api/feedback", "list", FeedbackApi::list);
        server.route("POST", "api/feedback", "submit", FeedbackApi::submit);
        server.plainRoute("GET", PICTURES + "*", req -> feedback(req.store).pictures.serve(req));
    }

    private static Feedback seed(Store store) {
        try (InputStream in = FeedbackApi.class.getResourceAsStream("feedback.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/feedback.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Feedback feedback = new Feedback(seed.getJSONArray("welcome"));
            long now = System.currentTimeMillis() / 1000;
            for (JSONObject user : store.users()) {
                thread(feedback, user.optString("account"), now);
            }
            JSONArray threads = seed.getJSONArray("threads");
            for (int i = 0; i < threads.length(); i++) {
                JSONObject entry = threads.getJSONObject(i);
                String account = entry.getString("account");
                if (store.user(account) == null) {
                    throw new IllegalStateException("feedback.json: unknown user " + account);
                }
                List<Message> thread = thread(feedback, account, now);
                JSONArray messages = entry.getJSONArray("messages");
                for (int j = 0; j < messages.length(); j++) {
                    JSONObject m = messages.getJSONObject(j);
                    add(thread, new Message(now - m.optLong("seconds_ago"), m.getString("content"), "",
                            m.optInt("is_reply") == 1, Map.of()));
                }
            }
            return feedback;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad feedback.json", e);
        }
    }

    private static Feedback feedback(Store store) {
        synchronized (DATA) {
            Feedback feedback = DATA.get(store);
            if (feedback == null) {
                throw new IllegalStateException("FeedbackApi is not registered for this store");
            }
            return feedback;
        }
    }

    /** The account's conversation; a new one starts with the welcome messages, dated back from now. */
    private static List<Message> thread(Feedback feedback, String account, long now) {
        return feedback.threads.computeIfAbsent(account, a -> {
            List<Message> thread = new ArrayList<>();
            for (int i = 0; i < feedback.welcome.length(); i++) {
                JSONObject m = feedback.welcome.optJSONObject(i);
                add(thread, new Message(now - m.optLong("seconds_ago"), m.optString("content"), "", true,
                        Map.of()));
            }
            return thread;
        });
    }

    /** Keeps the thread oldest first (messages of the same second in the order they came). */
    private static void add(List<Message> thread, Message message) {
        thread.add(message);
        thread.sort(Comparator.comparingLong(Message::time));
    }

    /** The account's conversation, oldest first (a copy). */
    public static List<Message> messages(Store store, String account) {
        Feedback feedback = feedback(store);
        synchronized (feedback) {
            return new ArrayList<>(thread(feedback, account, System.currentTimeMillis() / 1000));
        }
    }

    /** The team answers the account (as the team would from its own desk), at time (epoch seconds). */
    public static void reply(Store store, String account, String content, long time) {
        Feedback feedback = feedback(store);
        synchronized (feedback) {
            add(thread(feedback, account, System.currentTimeMillis() / 1000),
                    new Message(time, content, "", true, Map.of()));
        }
    }

    /** The bytes of a picture sent with feedback, by its URL (or file name); null if there is none. */
    public static byte[] pictureBytes(Store store, String image) {
        return feedback(store).pictures.bytes(image);
    }

    /**
     * offset (default 0), limit (default PAGE), logged in: the caller's messages newest first, from
     * offset, at most limit → [{time (epoch seconds), content, image (URL or ""), is_reply (1 =
     * the team's, else 0)}].
     */
    static Object list(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", PAGE);
        Feedback feedback = feedback(req.store);
        synchronized (feedback) {
            List<Message> thread = thread(feedback, account, System.currentTimeMillis() / 1000);
            JSONArray page = new JSONArray();
            for (int i = thread.size() - 1 - offset; i >= 0 && page.length() < limit; i--) {
                page.put(json(thread.get(i)));
            }
            return page;
        }
    }

    /**
     * Multipart, logged in: feedback (the text; code 103 when empty), any other text fields (the
     * device's: model, os_version, app_version), file part image (optional: the picture). Stores
     * the message → {time, content, image, is_reply: 0}.
     */
    static Object submit(ApiRequest req) throws ApiException, JSONException {
        String account = req.user().optString("account");
        String content = req.require("feedback");
        Map<String, String> device = new HashMap<>(req.params);
        device.remove("feedback");
        ApiRequest.Upload upload = req.files.get("image");
        Feedback feedback = feedback(req.store);
        synchronized (feedback) {
            String name = feedback.pictures.add(upload);
            String image = name.isEmpty() ? "" : req.baseUrl + PICTURES + name;
            Message message = new Message(System.currentTimeMillis() / 1000, content, image, false,
                    Map.copyOf(device));
            add(thread(feedback, account, message.time()), message);
            return json(message);
        }
    }

    private static JSONObject json(Message message) throws JSONException {
        return new JSONObject().put("time", message.time()).put("content", message.content())
                .put("image", message.image()).put("is_reply", message.reply() ? 1 : 0);
    }

}
