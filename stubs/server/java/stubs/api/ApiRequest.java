// Stand-in for the app's HTTP API backend: one parsed API call (path, action, parameters, login headers).
package stubs.api;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** What a handler sees of a request: URL query and form body merged into one parameter map. */
public final class ApiRequest {
    public final String method;
    /** Path without the leading slash, e.g. "api/user". */
    public final String path;
    /** The "action" query parameter, "" when absent. */
    public final String action;
    /** All parameters except "action"; the body's win over the query's. */
    public final Map<String, String> params;
    /** Login name from the X-Account header, or null. */
    public final String account;
    /** Token from the X-Token header, or null. */
    public final String token;
    public final Store store;

    private ApiRequest(String method, String path, Map<String, String> params,
                       String account, String token, Store store) {
        this.method = method;
        this.path = path;
        this.action = params.getOrDefault("action", "");
        params.remove("action");
        this.params = params;
        this.account = account;
        this.token = token;
        this.store = store;
    }

    /** The one place request parameters are parsed (multipart uploads get added here). */
    static ApiRequest read(HttpExchange ex, String path, Store store) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod())
                && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String action = params.get("action");
            parseForm(body, params);
            if (action != null) {
                params.put("action", action); // the URL names the action
            }
        }
        return new ApiRequest(ex.getRequestMethod(), path, params,
                ex.getRequestHeaders().getFirst("X-Account"),
                ex.getRequestHeaders().getFirst("X-Token"), store);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The parameter's value, or null when it is absent or empty. */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** The parameter's value; code 103 when it is absent or empty. */
    public String require(String name) throws ApiException {
        String value = param(name);
        if (value == null) {
            throw new ApiException(ApiException.MISSING_PARAMETER);
        }
        return value;
    }

    /** The logged-in user named by X-Account/X-Token (the live stored object); code 201 otherwise. */
    public JSONObject user() throws ApiException {
        JSONObject user = store.userForToken(account, token);
        if (user == null) {
            throw new ApiException(ApiException.LOGIN_EXPIRED);
        }
        return user;
    }
}
