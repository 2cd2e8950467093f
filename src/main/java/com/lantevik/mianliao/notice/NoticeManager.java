package com.lantevik.mianliao.notice;

import android.content.Context;

import com.lantevik.mianliao.UnreadCounts;

/**
 * The user's notices and the notice badge (UnreadCounts type 1): pending friend requests count
 * as an unread notice.
 */
public class NoticeManager {
    private static NoticeManager instance;

    private int requestCount;

    private NoticeManager() {
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * The number of friend requests still waiting for an answer.
     */
    public void updateRequestNotice(Context context, int count) {
        requestCount = count;
        UnreadCounts.setUnreadCount(1, requestCount > 0 ? 1 : 0);
    }

    /**
     * The notices of one kind (0: job offers) have been seen: the badge then shows only what is
     * still unanswered, the friend requests.
     */
    public void markRead(Context context, int type) {
        UnreadCounts.setUnreadCount(1, requestCount > 0 ? 1 : 0);
    }
}
