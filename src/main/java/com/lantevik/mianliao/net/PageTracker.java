package com.lantevik.mianliao.net;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.forum.CfPost;

import com.lantevik.mianliao.data.News;

import java.util.HashMap;
import java.util.Map;

/**
 * Page views and clicks for usage statistics. No statistics service is attached: events are only
 * written to the log, page views with the time spent on the page.
 */
public final class PageTracker {
    private static final String TAG = "PageTracker";

    /**
     * Start time (elapsed realtime) of each page being shown, by page name.
     */
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

    private PageTracker() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onPageStart(Context context, String page) {
        synchronized (pageStarts) {
            pageStarts.put(page, SystemClock.elapsedRealtime());
        }
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(page);
        }
        if (start != null) {
            Log.d(TAG, "page end: " + page + ", " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /**
     * A screen (the activity, named by its class) comes to the front.
     */
    public static void onPageResume(Activity activity) {
        onPageStart(activity, activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        onPageEnd(activity, activity.getClass().getSimpleName());
    }

    public static void trackSourcesOpen(Context context) {
        trackEvent("news_sources_open");
    }

    public static void trackNewsClick(Context context, News news) {
        trackEvent("news_click " + news.id);
    }

    public static void trackBannerClick(Context context, News news) {
        trackEvent("news_banner_click " + news.id);
    }

    public static void trackEventOpen(Context context) {
        trackEvent("forum_events_open");
    }

    public static void trackForumClick(Context context, Forum forum) {
        trackEvent("forum_click " + forum.id);
    }

    public static void trackPostClick(Context context, CfPost post) {
        trackEvent("post_click " + post.threadId);
    }

    public static void trackPopPostClick(Context context, CfPost post) {
        trackEvent("pop_post_click " + post.threadId);
    }

    private static void trackEvent(String event) {
        Log.d(TAG, "event: " + event);
    }
}
