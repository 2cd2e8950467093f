package com.lantevik.mianliao.forum;

import org.json.JSONObject;

/**
 * A reply to a thread, or to another reply of it (targetId, targetName, targetReply). In the
 * lists of one's own replies it comes with its thread (post) and the reply it answers.
 */
public class CfReply extends CfRecord {
    public int replyId;
    public String content;
    public CfPost post;
    public CfReply targetReply;
    public int targetId;
    public String targetName;

    public CfReply() {
    }

    /**
     * Null for null or for an object without an id.
     */
    public static CfReply fromJson(JSONObject json) {
        if (json == null || json.optInt("id") <= 0) {
            return null;
        }
        CfReply reply = new CfReply();
        reply.replyId = json.optInt("id");
        reply.threadId = json.optInt("thread_id");
        reply.readJson(json);
        reply.content = json.optString("content");
        reply.targetId = json.optInt("target_id");
        reply.targetName = json.optString("target_name");
        reply.post = CfPost.fromJson(json.optJSONObject("thread"));
        reply.targetReply = CfReply.fromJson(json.optJSONObject("target"));
        return reply;
    }

    @Override
    public String getIdKey() {
        return "reply_id";
    }

    @Override
    public int getId() {
        return replyId;
    }

    /**
     * What this reply answers: the reply it quotes, else its thread.
     */
    public CfRecord getTarget() {
        return targetReply != null ? targetReply : post;
    }
}
