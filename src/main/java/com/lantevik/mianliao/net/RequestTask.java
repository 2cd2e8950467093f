/*
 * Base for requests, where subclasses supply buildParams. onPreExecute calls the listener's
 * onStart, and doInBackground passes the request and body to ApiClient.send. The Object result is
 * cast back to MsResponse and handed to onResult, which calls onComplete.
 */
package com.lantevik.mianliao.net;

import android.content.Context;

public abstract class RequestTask extends BaseAsyncTask {

    public static final int DEFAULT_PAGE_SIZE = 20;
    private Context context;
    private ApiUrls request;
    private RequestCallback listener;

    public RequestTask(Context c, ApiUrls request) {
        this.context = c;
        this.request = request;
    }

    /**
     * Returns this so a call can be chained onto the constructor; with no listener, the start and
     * completion hooks do nothing.
     */
    public RequestTask setListener(RequestCallback listener) {
        this.listener = listener;
        return this;
    }

    protected void setRequest(ApiUrls request) {
        this.request = request;
    }

    protected String buildParams() {
        return "";
    }

    protected ApiUrls getRequest() {
        return request;
    }

    /**
     * getContext2, getContext and getTaskContext all return the context given to the constructor.
     */
    protected Context getContext2() {
        return context;
    }

    protected Context getContext() {
        return context;
    }

    protected Context getTaskContext() {
        return context;
    }

    @Override
    protected void onPreExecute() {
        if (null != listener) {
            listener.onStart(request);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest();
    }

    protected MsResponse sendRequest(Void... params) {
        return ApiClient.send(context, request, buildParams());
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((MsResponse) result);
    }

    /**
     * Overriding this overload, as ReportTask does, replaces the onResult call, so the listener is
     * not notified unless the override calls it.
     */
    protected void onPostExecute(MsResponse response) {
        onResult(response);
    }

    protected void onResult(MsResponse response) {
        if (null != listener) {
            listener.onComplete(request, response);
        }
    }
}
