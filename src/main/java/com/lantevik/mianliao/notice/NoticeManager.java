package com.lantevik.mianliao.notice;

import android.content.Context;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.UnreadCounts;
import com.lantevik.mianliao.data.message.Notice;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's notices and the notice badge (UnreadCounts type 1): unread notices, unseen job
 * offers and pending friend requests count as an unread notice. A refresh reports to the callback
 * with request type 256.
 */
public class NoticeManager {
    public static final int REQUEST_NOTICES = 256;
    /** markRead type of the job offers; any other type marks the notices read. */
    public static final int TYPE_OFFERS = 0;
    public static final int TYPE_NOTICES = 1;

    private static NoticeManager instance;

    private final Context context;
    private ApiAsyncTask.TaskCallback callback;
    private final ArrayList<Notice> notices = new ArrayList<Notice>();
    private int requestCount;
    private int unreadNotices;
    private int unreadOffers;
    private boolean refreshing;

    private NoticeManager(Context context) {
        this.context = context;
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCallback(ApiAsyncTask.TaskCallback callback) {
        this.callback = callback;
    }

    public void removeCallback(ApiAsyncTask.TaskCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * Fetches the notices and unread counts; one fetch at a time.
     */
    public void refresh() {
        if (!refreshing) {
            refreshing = true;
            new RefreshTask().executeTask();
        }
    }

    public boolean hasUnread() {
        return requestCount > 0 || unreadNotices > 0 || unreadOffers > 0;
    }

    public int getUnreadOffers() {
        return unreadOffers;
    }

    public int getUnreadNotices() {
        return unreadNotices;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * The notices of the last refresh, newest first.
     */
    public ArrayList<Notice> getNotices() {
        return notices;
    }

    /**
     * The number of friend requests still waiting for an answer.
     */
    public void updateRequestNotice(Context context, int count) {
        requestCount = count;
        updateBadge();
    }

    /**
     * The notices of one kind (0: job offers, else the notice list) have been seen: the server
     * is told, and the badge then shows only what is still unread.
     */
    public void markRead(Context context, int type) {
        if (type == TYPE_OFFERS) {
            unreadOffers = 0;
        } else {
            unreadNotices = 0;
        }
        updateBadge();
        new MarkReadTask(type).executeTask();
    }

    public void clearData() {
        notices.clear();
        requestCount = 0;
        unreadNotices = 0;
        unreadOffers = 0;
    }

    private void updateBadge() {
        UnreadCounts.setUnreadCount(1, hasUnread() ? 1 : 0);
    }

    private class RefreshTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(context, ApiUrls.NOTICE_LIST, null);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            refreshing = false;
            JSONObject json = MsResponse.isSuccess(response) ? response.getResponseJson() : null;
            if (json != null) {
                unreadNotices = json.optInt("unread");
                unreadOffers = json.optInt("offers");
                notices.clear();
                JSONArray array = json.optJSONArray("notices");
                for (int i = 0; array != null && i < array.length(); i++) {
                    Notice notice = Notice.parse(array.optJSONObject(i));
                    if (notice != null) {
                        notices.add(notice);
                    }
                }
            }
            if (callback != null) {
                callback.onResult(REQUEST_NOTICES, response);
            }
        }
    }

    private class MarkReadTask extends BaseAsyncTask<Void, Void, MsResponse> {
        private final int type;

        MarkReadTask(int type) {
            this.type = type;
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(context, ApiUrls.NOTICE_READ, "type=" + type);
        }
    }
}
