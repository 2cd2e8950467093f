// Stand-in for the app's HTTP API backend: one parsed API call (path, action, parameters, login headers).
package stubs.api;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What a handler sees of a request: URL query and form body (urlencoded or multipart) merged into
 * one parameter map, plus the multipart body's file parts.
 */
public final class ApiRequest {
    /** A file part of a multipart body. */
    public record Upload(String filename, String type, byte[] bytes) {}

    public final String method;
    /** Path without the leading slash, e.g. "api/user". */
    public final String path;
    /** The "action" query parameter, "" when absent. */
    public final String action;
    /** All parameters except "action"; the body's win over the query's. */
    public final Map<String, String> params;
    /** The multipart body's file parts by field name (empty for other bodies). */
    public final Map<String, Upload> files;
    /** This server as the client addressed it, e.g. "http://127.0.0.1:18080/". */
    public final String baseUrl;
    /** Login name from the X-Account header, or null. */
    public final String account;
    /** Token from the X-Token header, or null. */
    public final String token;
    public final Store store;

    private ApiRequest(String method, String path, Map<String, String> params, Map<String, Upload> files,
                       String baseUrl, String account, String token, Store store) {
        this.method = method;
        this.path = path;
        this.action = params.getOrDefault("action", "");
        params.remove("action");
        this.params = params;
        this.files = files;
        this.baseUrl = baseUrl;
        this.account = account;
        this.token = token;
        this.store = store;
    }

    /** The one place request parameters are parsed: query, urlencoded form, multipart form. */
    static ApiRequest read(HttpExchange ex, String path, Store store) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String action = params.get("action");
        if ("POST".equals(ex.getRequestMethod())
                && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseForm(body, params);
        } else if ("POST".equals(ex.getRequestMethod()) && type.startsWith("multipart/form-data")) {
            parseMultipart(ex.getRequestBody().readAllBytes(), headerParam(type, "boundary"), params, files);
        }
        if (action != null) {
            params.put("action", action); // the URL names the action
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return new ApiRequest(ex.getRequestMethod(), path, params, files, "http://" + host + "/",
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

    /** The parameter (e.g. boundary, name, filename) of a header value like Content-Type, or null. */
    private static String headerParam(String header, String name) {
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = part.substring(eq + 1).trim();
                return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    /** Text parts go into params (UTF-8), parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Upload> files) {
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // the closing delimiter
            }
            int headerEnd = indexOf(body, headersEnd, start);
            if (headerEnd < 0) {
                return;
            }
            int end = indexOf(body, nextDelimiter, headerEnd + headersEnd.length);
            if (end < 0) {
                return;
            }
            String name = null;
            String filename = null;
            String type = null;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (header.equalsIgnoreCase("Content-Disposition")) {
                    name = headerParam(value, "name");
                    filename = headerParam(value, "filename");
                } else if (header.equalsIgnoreCase("Content-Type")) {
                    type = value;
                }
            }
            int from = headerEnd + headersEnd.length;
            if (name != null && filename != null) {
                files.put(name, new Upload(filename, type, Arrays.copyOfRange(body, from, end)));
            } else if (name != null) {
                params.put(name, new String(body, from, end - from, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
    /**
     * The parameter as a non-negative int, fallback when absent; code 103 when it is given but
     * isn't one.
     */
    public int intParam(String name, int fallback) throws ApiException {
        String value = param(name);
        try {
            int number = value == null ? fallback : Integer.parseInt(value.trim());
            if (number >= 0 || value == null) {
                return number;
            }
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        throw new ApiException(ApiException.MISSING_PARAMETER);
    }

    public JSONObject user() throws ApiException {
        JSONObject user = store.userForToken(account, token);
        if (user == null) {
            throw new ApiException(ApiException.LOGIN_EXPIRED);
        }
        if (!user.optBoolean("active", true)) {
            throw new ApiException(ApiException.INACTIVE);
        }
        return user;
    }
}
