/*
 * Sends one blocking POST over HttpURLConnection and returns the response body as text. post sets
 * the method, timeouts and any caller headers, then builds the whole body in memory: multipartBody
 * when extras holds entries, otherwise formBody's URL-encoded string. Because the body is complete
 * first, its length can be fixed before writing. After the write, a status of 400 or more becomes
 * an IOException; otherwise readAll drains the stream as UTF-8 and an empty body is returned as
 * null. The connection is disconnected in a finally on every path.
 */
package com.zalralix.softphone.device;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking HTTP(S) POST used by HttpPostRequest's worker thread.
 */
public class HttpUtil {

    /**
     * multipartBody writes this before each part and, with a trailing "--", after the last; the
     * Content-Type header announces the same value.
     */
    private static final String BOUNDARY = "----SoftphoneFormBoundary7MA4YWxkTrZu0gW";

    private HttpUtil() {

    }

    /**
     * Posts to {@code url}. {@code params} are sent as form fields, {@code headers} as request
     * headers, and {@code extras} (byte[] values) as binary parts; with extras the body is
     * multipart/form-data, otherwise application/x-www-form-urlencoded. Any bundle may be null.
     *
     * @return the response body, or null when the server sent none
     * @throws IOException on a network failure or an HTTP error status
     */
    public static String post(String url, Bundle params, Bundle headers, Bundle extras) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Both limits are 30 s; running past either throws a SocketTimeoutException, which is
            // an IOException.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (headers != null) {
                for (String key : headers.keySet()) {
                    // Values go through String.valueOf, so any type is accepted. Content-Type is
                    // set after this loop, so it replaces a Content-Type header from the caller.
                    connection.setRequestProperty(key, String.valueOf(headers.get(key)));
                }
            }

            byte[] body;
            // An empty extras bundle counts as none and falls back to the URL-encoded form.
            if (extras != null && !extras.isEmpty()) {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                body = multipartBody(params, extras);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // formBody percent-encodes every character outside ASCII, so the UTF-8 bytes match
                // the string's characters one for one; with null params the body is empty.
                body = formBody(params).getBytes("UTF-8");
            }
            // A fixed length sends Content-Length and streams the body without buffering it again;
            // the written byte count must equal body.length.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            // Reading the status completes the request. Error statuses throw here, before
            // getInputStream, and their body is never read.
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            String response;
            try {
                response = readAll(in);
            } finally {
                in.close();
            }
            // A 200 with no content, for example, yields null rather than "".
            return response.length() > 0 ? response : null;
        } finally {
            connection.disconnect();
        }
    }

    private static String formBody(Bundle params) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Keys and values are encoded separately, so key "a b" with value "x&y" becomes
                // "a+b=x%26y"; a null value is sent as the text "null".
                builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private static byte[] multipartBody(Bundle params, Bundle extras) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params != null) {
            for (String key : params.keySet()) {
                // Each text part is the boundary line, a Content-Disposition naming the key, a
                // blank line, then the value and CRLF.
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                        + "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
            }
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Extras that are not byte[] are sent as the UTF-8 text of String.valueOf, so an
            // Integer 5 becomes the single byte '5'.
            byte[] data = value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes("UTF-8");
            // The key serves as both the field name and the filename, and every binary part is
            // typed application/octet-stream.
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                    + "\"; filename=\"" + key + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            body.write(data);
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        // Bytes are collected before decoding, so a multi-byte UTF-8 character split across two
        // 4096-byte chunks still decodes correctly.
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString("UTF-8");
    }
}
