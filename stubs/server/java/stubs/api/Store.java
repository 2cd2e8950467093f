// Stand-in for the app's HTTP API backend: the in-memory data, seeded from seed.json on the class path.
package stubs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Users, login tokens and sent mails. All methods are synchronized: tests read while the server writes. */
public final class Store {

    /** A password-reset mail the server "sent": recipient address, account username, epoch millis. */
    public record ResetMail(String to, String username, long time) {}

    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // username -> token
    private final List<ResetMail> resetMails = new ArrayList<>();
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

    /** A store holding the users of stubs/api/seed.json (its "users" array). */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/api/seed.json is not on the class path");
            }
            JSONArray seeded = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("users");
            Store store = new Store();
            for (int i = 0; i < seeded.length(); i++) {
                store.users.add(seeded.getJSONObject(i));
            }
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed.json", e);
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
}
