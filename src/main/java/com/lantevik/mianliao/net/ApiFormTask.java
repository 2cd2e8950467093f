/*
 * Runs one multipart upload off the main thread: doInBackground passes the stored request, path,
 * action, form fields and file map to ApiClient.upload, and onPostExecute casts the result to
 * MsResponse and hands it to the typed overload, which subclasses override. The two public
 * constructors differ only in where path and action come from.
 */
package com.lantevik.mianliao.net;

import android.content.Context;

import java.util.HashMap;

/**
 * Uploads a multipart form (fields and local files) in the background. Subclasses take the
 * response in onPostExecute, either form.
 */
public abstract class ApiFormTask extends BaseAsyncTask {

    protected Context context;
    private final ApiUrls request;
    private final String path;
    private final String action;
    private final HashMap<String, String> fields;
    private final HashMap<String, String> files;

    public ApiFormTask(Context context, ApiUrls request, HashMap<String, String> fields,
            HashMap<String, String> files) {
        this(context, request, request.path, request.action, fields, files);
    }

    public ApiFormTask(Context context, String path, String action, HashMap<String, String> fields,
            HashMap<String, String> files) {
        // The request stays null here, so ApiClient.upload gets only the explicit path and action.
        this(context, null, path, action, fields, files);
    }

    private ApiFormTask(Context context, ApiUrls request, String path, String action,
            HashMap<String, String> fields, HashMap<String, String> files) {
        this.context = context;
        this.request = request;
        this.path = path;
        this.action = action;
        this.fields = fields;
        this.files = files;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return ApiClient.upload(context, request, path, action, fields, files);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast throws ClassCastException if upload returns anything other than an MsResponse
        // or null.
        onPostExecute((MsResponse) result);
    }

    protected void onPostExecute(MsResponse response) {
    }
}
