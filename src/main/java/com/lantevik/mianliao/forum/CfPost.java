package com.lantevik.mianliao.forum;

import org.json.JSONObject;

/**
 * A thread of a course forum, as the server lists it: {"id", "title", "summary"}.
 */
public class CfPost {
    public int threadId;
    public String title;
    public String summary;

    /**
     * Null for null or for an object without an id.
     */
    public static CfPost fromJson(JSONObject json) {
        if (json == null || json.optInt("id") <= 0) {
            return null;
        }
        CfPost post = new CfPost();
        post.threadId = json.optInt("id");
        post.title = json.optString("title");
        post.summary = json.optString("summary");
        return post;
    }
}
