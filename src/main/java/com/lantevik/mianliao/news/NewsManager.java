package com.lantevik.mianliao.news;

import android.content.Context;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsComment;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.settings.SettingsManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every news request goes through here. Each request runs as a NewsRequest under its request type
 * (the numbers below), and every registered callback hears the start and the result of every
 * request, whoever sent it. A request about a News or a NewsSource changes that very object on
 * success and hands it back as the response's data; list requests give a List.
 *
 * <pre>
 * 1 news list   5 comments   7 like   8 comment   9 ticket   11 delete comment   12 top lists
 * 13 unread count   16 source   32 follow   48 a source's news   64 followed sources   80 search
 * </pre>
 */
public class NewsManager implements ApiAsyncTask.TaskCallback {

    private static final String PATH_NEWS = "api/news";
    private static final String PATH_SOURCE = "api/news_source";
    /** Prefs key of the time (epoch seconds) up to which the user has seen the news. */
    private static final String LAST_READ_KEY = "news_last_read";

    private static NewsManager instance;

    private final Context context;
    private final List<ApiAsyncTask.TaskCallback> callbacks = new ArrayList<ApiAsyncTask.TaskCallback>();
    /** Top-list and unread requests in flight. */
    private int refreshing;

    private NewsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NewsManager getInstance(Context context) {
        if (instance == null) {
            instance = new NewsManager(context);
        }
        return instance;
    }

    /**
     * Adds a callback to the list (once); it hears every request until it is removed.
     */
    public void addCallback(ApiAsyncTask.TaskCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setCallback(ApiAsyncTask.TaskCallback callback) {
        addCallback(callback);
    }

    public void register(ApiAsyncTask.TaskCallback callback) {
        addCallback(callback);
    }

    public void registerCallback(ApiAsyncTask.TaskCallback callback) {
        addCallback(callback);
    }

    public void removeCallback(ApiAsyncTask.TaskCallback callback) {
        callbacks.remove(callback);
    }

    public void unregister(ApiAsyncTask.TaskCallback callback) {
        removeCallback(callback);
    }

    public void unregisterCallback(ApiAsyncTask.TaskCallback callback) {
        removeCallback(callback);
    }

    /**
     * A page of news published before publishTimeLimit (epoch seconds, 0 = the newest) in the list
     * listType (0, 1 or 2, the top lists' numbers).
     */
    public void fetchNews(int publishTimeLimit, int listType) {
        start(new NewsRequest(1, PATH_NEWS, "list", false,
                "type=" + listType + "&before=" + publishTimeLimit + "&limit=" + pageSize()));
    }

    public void fetchComments(News news, int offset) {
        start(new NewsRequest(5, PATH_NEWS, "comments", false,
                "news_id=" + news.id + "&offset=" + offset + "&limit=" + pageSize()).setNews(news));
    }

    /**
     * Likes the news, or takes the like back when it is liked.
     */
    public void toggleLike(News news) {
        start(new NewsRequest(7, PATH_NEWS, "like", true,
                "news_id=" + news.id + "&like=" + (news.liked ? 0 : 1)).setNews(news));
    }

    /**
     * Posts news.draftComment on the news, as a reply to replyTo when it is not null.
     */
    public void postComment(News news, NewsComment replyTo) {
        start(new NewsRequest(8, PATH_NEWS, "comment", true,
                "news_id=" + news.id + "&content=" + Logger.urlEncode(news.draftComment)
                        + (replyTo == null ? "" : "&reply_id=" + replyTo.id)).setNews(news));
    }

    public void requestTicket(News news) {
        start(new NewsRequest(9, PATH_NEWS, "ticket", true, "news_id=" + news.id).setNews(news));
    }

    public void deleteComment(News news, NewsComment comment) {
        start(new NewsRequest(11, PATH_NEWS, "delete_comment", true, "comment_id=" + comment.id)
                .setNews(news).setComment(comment));
    }

    /**
     * The banner and the top lists; the reply's "response" holds them as arrays by name.
     */
    public void refreshNews() {
        start(new NewsRequest(12, PATH_NEWS, "top", false, ""));
    }

    /**
     * How many news came out since the user last saw the top lists (an Integer as data).
     */
    public void refresh() {
        start(new NewsRequest(13, PATH_NEWS, "unread", false,
                "since=" + DataManager.getPrefs(context).getLong(LAST_READ_KEY, 0)));
    }

    public boolean isRefreshing() {
        return refreshing > 0;
    }

    /**
     * Everything published up to now counts as seen.
     */
    public void clearUnread() {
        DataManager.getPrefs(context).edit()
                .putLong(LAST_READ_KEY, System.currentTimeMillis() / 1000).commit();
    }

    /**
     * Forgets what the user has seen (on logout).
     */
    public void clearData() {
        DataManager.getPrefs(context).edit().remove(LAST_READ_KEY).commit();
    }

    /**
     * Loads the source by its id, or by its guid when it has no id, into the same object.
     */
    public void fetchSource(NewsSource source) {
        String params = source.id > 0 ? "id=" + source.id : "guid=" + Logger.urlEncode(source.guid);
        start(new NewsRequest(16, PATH_SOURCE, "get", false, params).setSource(source));
    }

    /**
     * Follows the source, or stops following it. The source's hidden flag (set by the caller while
     * the request runs) is cleared when the result comes, whatever it is.
     */
    public void toggleFollow(NewsSource source) {
        start(new NewsRequest(32, PATH_SOURCE, "follow", true,
                "id=" + source.id + "&follow=" + (source.followed ? 0 : 1)).setSource(source));
    }

    public void fetchNews(NewsSource source, int offset) {
        start(new NewsRequest(48, PATH_NEWS, "list", false,
                "source_id=" + source.id + "&offset=" + offset + "&limit=" + pageSize()));
    }

    /**
     * The sources the user follows.
     */
    public void fetchSources(int offset) {
        start(new NewsRequest(64, PATH_SOURCE, "followed", false,
                "offset=" + offset + "&limit=" + pageSize()));
    }

    public void searchSources(String text, int offset) {
        start(new NewsRequest(80, PATH_SOURCE, "search", false, "keyword=" + Logger.urlEncode(text)
                + "&offset=" + offset + "&limit=" + pageSize()));
    }

    /**
     * Copies into target what a request of this type changed in source; nothing when both are the
     * same object.
     */
    public void updateNews(int type, News target, News source) {
        if (target == null || source == null || target == source) {
            return;
        }
        switch (type) {
            case 7:
                target.liked = source.liked;
                target.likeCount = source.likeCount;
                break;
            case 8:
            case 11:
                target.commentCount = source.commentCount;
                break;
            case 9:
                target.extra = source.extra;
                break;
            default:
                break;
        }
    }

    public void applyResult(int type, News target, News source) {
        updateNews(type, target, source);
    }

    @Override
    public void onStart2(int requestType) {
        for (ApiAsyncTask.TaskCallback callback : new ArrayList<ApiAsyncTask.TaskCallback>(callbacks)) {
            callback.onStart2(requestType);
        }
    }

    @Override
    public void onResult(int requestType, MsResponse response) {
        if (requestType == 12 || requestType == 13) {
            refreshing--;
        }
        for (ApiAsyncTask.TaskCallback callback : new ArrayList<ApiAsyncTask.TaskCallback>(callbacks)) {
            callback.onResult(requestType, response);
        }
    }

    private int pageSize() {
        return SettingsManager.getInstance(context).getPageSize();
    }

    private void start(NewsRequest request) {
        if (request.getType() == 12 || request.getType() == 13) {
            refreshing++;
        }
        request.setCallback(this);
        request.executeTask();
    }

    /**
     * One news API call. The reply is read in the background; the News or NewsSource it is about
     * is changed on the main thread, right before the callbacks hear the result.
     */
    private class NewsRequest extends ApiAsyncTask {

        private final String path;
        private final String action;
        private final boolean post;
        private final String params;
        private News news;
        private NewsComment comment;
        private NewsSource source;

        NewsRequest(int requestType, String path, String action, boolean post, String params) {
            super(NewsManager.this.context, requestType);
            this.path = path;
            this.action = action;
            this.post = post;
            this.params = params;
        }

        int getType() {
            return requestType;
        }

        NewsRequest setNews(News news) {
            this.news = news;
            return this;
        }

        NewsRequest setComment(NewsComment comment) {
            this.comment = comment;
            return this;
        }

        NewsRequest setSource(NewsSource source) {
            this.source = source;
            return this;
        }

        @Override
        protected boolean isPostRequest() {
            return post;
        }

        @Override
        protected String getPath() {
            return path;
        }

        @Override
        protected String getQuery() {
            return action;
        }

        @Override
        protected String getBody() {
            return params;
        }

        /**
         * Lists become Lists; the objects that 7, 9 and 32 answer stay JSON until deliverResult
         * applies them. Null for a failed request.
         */
        @Override
        protected Object parseResponse(MsResponse response) throws Exception {
            if (!MsResponse.isSuccess(response)) {
                return null;
            }
            switch (requestType) {
                case 1:
                case 48:
                    return JsonUtils.parseObjectArray(response.getResponseArray(), News.PARSER);
                case 5: {
                    JSONArray array = response.getResponseArray();
                    List<NewsComment> comments = new ArrayList<NewsComment>();
                    for (int i = 0; i < array.length(); i++) {
                        NewsComment item = NewsComment.fromJson(array.optJSONObject(i));
                        if (item != null) {
                            comments.add(item);
                        }
                    }
                    return comments;
                }
                case 13:
                    return Integer.valueOf(response.json.getInt(MsResponse.KEY_RESPONSE));
                case 16: {
                    NewsSource loaded = NewsSource.fromJson(response.getResponseJson());
                    if (loaded == null) {
                        throw new IllegalStateException("no source in the reply");
                    }
                    return loaded;
                }
                case 64:
                case 80: {
                    JSONArray array = response.getResponseArray();
                    List<NewsSource> sources = new ArrayList<NewsSource>();
                    for (int i = 0; i < array.length(); i++) {
                        NewsSource item = NewsSource.fromJson(array.optJSONObject(i));
                        if (item != null) {
                            sources.add(item);
                        }
                    }
                    return sources;
                }
                case 7:
                case 9:
                case 32: {
                    JSONObject reply = response.getResponseJson();
                    if (reply == null) {
                        throw new IllegalStateException("no object in the reply");
                    }
                    return reply;
                }
                default:
                    return null;
            }
        }

        @Override
        protected void deliverResult(MsResponse response) {
            if (requestType == 32) {
                source.hidden = false;
            }
            if (MsResponse.isSuccess(response)) {
                apply(response);
            }
            super.deliverResult(response);
        }

        private void apply(MsResponse response) {
            JSONObject reply = response.data instanceof JSONObject ? (JSONObject) response.data : null;
            // The list requests keep their List; 12 leaves its lists in the reply's JSON.
            switch (requestType) {
                case 7:
                    news.liked = reply.optBoolean("liked");
                    news.likeCount = reply.optInt("like_count");
                    response.data = news;
                    break;
                case 8:
                    news.commentCount++;
                    response.data = news;
                    break;
                case 9:
                    news.extra = News.Ticket.fromJson(reply);
                    response.data = news;
                    break;
                case 11:
                    news.deletedComment = comment;
                    news.commentCount--;
                    response.data = news;
                    break;
                case 16:
                    source.copyFrom((NewsSource) response.data);
                    response.data = source;
                    break;
                case 32:
                    source.followed = reply.optBoolean("followed");
                    source.followerCount = reply.optInt("follower_count");
                    response.data = source;
                    break;
                default:
                    break;
            }
        }
    }
}
