/*
 * Base for background API calls whose request shape comes from subclasses: they say whether to
 * POST and supply path, query, body and a parser for the reply. AsyncTask runs onPreExecute,
 * doInBackground and onPostExecute in that order, so the optional callback hears onStart2 before
 * the network call and onResult after it. Both callbacks are tagged with the requestType given to
 * the constructor. Offset, limit and the two parameter prefixes are kept for subclasses that build
 * paged queries, and the setters return this so a task can be configured in one chained
 * expression.
 */
package com.lantevik.mianliao;

import android.content.Context;

import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

public abstract class ApiAsyncTask extends BaseAsyncTask {
    /**
     * Plain int constants that nothing in this class reads; each name just restates its value.
     */
    public static class RequestFlags {
        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
        public static final int FLAG_3 = 3;
        public static final int FLAG_4 = 4;
        public static final int FLAG_5 = 5;
        public static final int FLAG_6 = 6;
        public static final int FLAG_7 = 7;
        public static final int FLAG_8 = 8;
        public static final int FLAG_9 = 9;
        public static final int FLAG_10 = 10;
        public static final int FLAG_11 = 11;
        public static final int FLAG_12 = 12;
        public static final int FLAG_13 = 13;
        public static final int FLAG_16 = 16;
        public static final int FLAG_32 = 32;
        public static final int FLAG_48 = 48;
        public static final int FLAG_64 = 64;
        public static final int FLAG_80 = 80;
        public static final int FLAG_256 = 256;
        public static final int FLAG_4096 = 4096;
        public static final int FLAG_8192 = 8192;
        public static final int FLAG_12288 = 12288;
        public static final int FLAG_16384 = 16384;
    }

    /**
     * Both methods receive the requestType this task was built with, so one listener can tell
     * several tasks apart.
     */
    public interface TaskCallback {
        void onStart2(int requestType);

        void onResult(int requestType, MsResponse response);
    }

    protected static final String OFFSET_PARAM = "offset=";
    protected static final String LIMIT_PARAM = "limit=";

    protected int requestType;
    protected Context context;
    protected int offset;
    protected int limit;
    protected TaskCallback callback;

    public ApiAsyncTask(Context context, int requestType) {
        this.context = context;
        this.requestType = requestType;
    }

    /**
     * The value is only stored here, so it must be set before execution for a subclass query to
     * see it.
     */
    public ApiAsyncTask setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public ApiAsyncTask setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ApiAsyncTask setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        // The callback is optional; without one the task still runs and its result is dropped.
        if (callback != null) {
            callback.onStart2(requestType);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A raw task started without arguments gets an Object[], which is no Void[].
        return runRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns what runRequest builds.
        deliverResult((MsResponse) result);
    }

    protected MsResponse runRequest(Void... params) {
        final String path = getPath();
        final String query = getQuery();
        MsResponse response;
        // Both branches pass getBody, so a GET subclass still has to supply a body value.
        if (isPostRequest()) {
            response = ApiClient.post(context, path, query, getBody());
        } else {
            response = ApiClient.get(context, path, query, getBody());
        }
        // A cancelled task skips parsing and returns the raw response with data unchanged.
        if (!isCancelled()) {
            try {
                // If parseResponse throws, data keeps its earlier value and code becomes 22, so
                // the caller sees a failure instead of a half-parsed result.
                response.data = parseResponse(response);
            } catch (Exception e) {
                // response could not be parsed
                response.code = 22;
            }
        }

        return response;
    }

    /**
     * Runs on the main thread from onPostExecute; it is protected so subclasses can wrap it.
     */
    protected void deliverResult(MsResponse response) {
        if (callback != null) {
            callback.onResult(requestType, response);
        }
    }

    protected abstract boolean isPostRequest();

    protected abstract String getPath();

    protected abstract String getQuery();

    protected abstract String getBody();

    /**
     * May throw; runRequest turns any exception into code 22 so it does not escape the background
     * thread.
     */
    protected abstract Object parseResponse(MsResponse response) throws Exception;
}
