/*
 * Every public entry point ends in send or upload, which build the body and go through execute.
 * execute checks the network and connects, then tags the response with its ApiUrls entry and
 * reports the session codes. connect opens an HttpURLConnection, adds the login headers and writes
 * a body when there is one, which makes the request a POST. It then reads and parses the whole
 * reply, mapping each exception kind to a local code. The class keeps no state between calls.
 */
package com.lantevik.mianliao.net;

import android.content.Context;

import com.lantevik.mianliao.UserState;
import com.lantevik.mianliao.data.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Blocking client of the API (call it from a background thread). Every call returns a response:
 * transport failures come back with the local codes of MsResponse (10 to 13), a body that isn't
 * the API's JSON with PARSE_FAILED. The logged-in user is sent in the X-Account and X-Token
 * headers; the codes 201 (login expired) and 1302 (inactive account) are passed to UserState.
 */
public final class ApiClient {

    /**
     * Used for both connecting and reading, in milliseconds.
     */
    private static final int TIMEOUT = 15000;
    private static final String BOUNDARY = "----MianLiaoFormBoundary";

    private ApiClient() {
    }

    public static MsResponse get(Context c, String path, String action, String params) {
        return send(c, null, path, action, params, false);
    }

    public static MsResponse post(Context c, String path, String action, String params) {
        return send(c, null, path, action, params, true);
    }

    /**
     * Unlike the ApiUrls overload, which uses the method each entry names, this string form always
     * posts.
     */
    public static MsResponse request(Context c, String path, String action, String params) {
        return post(c, path, action, params);
    }

    public static MsResponse get(Context c, ApiUrls request, String params) {
        return send(c, request, request.path, request.action, params, false);
    }

    public static MsResponse post(Context c, ApiUrls request, String params) {
        return send(c, request, request.path, request.action, params, true);
    }

    /**
     * Sends the request with the method that the ApiUrls entry names.
     */
    public static MsResponse request(Context c, ApiUrls request, String params) {
        return send(c, request, request.path, request.action, params, request.post);
    }

    /**
     * call and send are plain aliases of request.
     */
    public static MsResponse call(Context c, ApiUrls request, String params) {
        return request(c, request, params);
    }

    public static MsResponse send(Context c, ApiUrls request, String params) {
        return request(c, request, params);
    }

    /**
     * Posts a multipart form: the fields, and each file under its field name (values are local
     * paths).
     */
    public static MsResponse upload(Context c, ApiUrls request, String path, String action,
            Map<String, String> fields, Map<String, String> files) {
        // The whole multipart body, files included, is built in memory so that its exact length is
        // known for fixed-length streaming in connect.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(body);
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + field.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    // A null field value is sent as an empty part.
                    out.write((field.getValue() == null ? "" : field.getValue()).getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> file : files.entrySet()) {
                    File f = new File(file.getValue());
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + file.getKey() + "\"; filename=\"" + f.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // copy closes the file stream. A missing or unreadable file throws here, so
                    // the call returns NETWORK_ERROR and nothing is sent.
                    copy(new FileInputStream(f), out);
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The boundary followed by "--" closes the form.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // The request is still attached so the caller can tell which call failed.
            MsResponse response = new MsResponse();
            response.code = MsResponse.NETWORK_ERROR;
            response.request = request;
            return response;
        }
        return execute(c, request, path, action, null, body.toByteArray(),
                "multipart/form-data; boundary=" + BOUNDARY);
    }

    private static MsResponse send(Context c, ApiUrls request, String path, String action,
            String params, boolean post) {
        if (post) {
            // Null params post an empty body; passing any non-null body is what makes connect use
            // POST.
            byte[] body = (params == null ? "" : params).getBytes();
            return execute(c, request, path, action, null, body, "application/x-www-form-urlencoded");
        }
        // For GET, the params become the URL query instead of a body.
        return execute(c, request, path, action, params, null, null);
    }

    private static MsResponse execute(Context c, ApiUrls request, String path, String action,
            String query, byte[] body, String contentType) {
        MsResponse response;
        // Without a network no connection is tried. The response is still tagged and checked below
        // like any other.
        if (!Logger.isNetworkAvailable(c)) {
            response = new MsResponse();
            response.code = MsResponse.NO_NETWORK;
        } else {
            response = connect(c, buildUrl(path, action, query), body, contentType);
        }
        response.request = request;
        // Only these two codes are forwarded, whichever path produced the response.
        if (response.code == MsResponse.LOGIN_EXPIRED || response.code == MsResponse.ERR_1302) {
            UserState.setState(response.code);
        }
        return response;
    }

    private static String buildUrl(String path, String action, String query) {
        // A leading slash is dropped from the path, which is appended straight after the server
        // URL. Path "/forum", action "list" and query "page=2" give the base followed by
        // "forum?action=list&page=2". With no action, the query follows "?" instead.
        StringBuilder url = new StringBuilder(Logger.getServerUrl()).append(path.startsWith("/") ? path.substring(1) : path);
        char separator = '?';
        if (action != null) {
            url.append(separator).append("action=").append(action);
            separator = '&';
        }
        if (query != null && query.length() > 0) {
            url.append(separator).append(query);
        }
        return url.toString();
    }

    private static MsResponse connect(Context c, String url, byte[] body, String contentType) {
        MsResponse response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            UserSession session = UserSession.getInstance(c);
            // Without a login, no account headers are sent.
            if (session.isLoggedIn()) {
                connection.setRequestProperty("X-Account", session.getAccount());
                connection.setRequestProperty("X-Token", session.getToken());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                // Content-Length is set from the byte count, and the body is not chunked.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // getInputStream throws an IOException for an HTTP error status, so such a reply ends
            // as NETWORK_ERROR rather than being parsed.
            copy(connection.getInputStream(), text);
            response = MsResponse.parse(text.toString("UTF-8"));
        } catch (MalformedURLException e) {
            response = new MsResponse();
            response.code = MsResponse.INVALID_URL;
        } catch (SocketTimeoutException e) {
            response = new MsResponse();
            response.code = MsResponse.CONNECT_TIMEOUT;
        } catch (IOException e) {
            response = new MsResponse();
            response.code = MsResponse.NETWORK_ERROR;
        } finally {
            // Done in finally so the connection is released on every outcome, errors included.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Copies in to out and closes in.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; otherwise it returns how many bytes of the
            // 4096-byte buffer to write.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
