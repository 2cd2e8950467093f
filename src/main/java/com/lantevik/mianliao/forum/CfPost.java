package com.lantevik.mianliao.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A thread of a forum, as the server lists it: {"id", "title", "summary"} and, where the server
 * has them, the forum, the text, the author, pictures, likes, replies and the thread's vote or
 * event.
 */
public class CfPost extends CfRecord {
    public static final Parcelable.Creator<CfPost> CREATOR = new Parcelable.Creator<CfPost>() {
        @Override
        public CfPost createFromParcel(Parcel in) {
            return new CfPost(in);
        }

        @Override
        public CfPost[] newArray(int size) {
            return new CfPost[size];
        }
    };

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VOTE = 1;
    public static final int TYPE_EVENT = 2;

    public String title;
    public String summary;
    public String content;
    /** Above 0: stuck at the top of its forum's thread list. */
    public int stickLevel;
    /** 1 for a post the forum home suggests (banner, top posts). */
    public int sourceType;
    public int type;
    public int forumId;
    public String forumName;
    /** The reply to list the replies from (a notice's reply), 0 for the newest. */
    public int fromId;
    /** Posted in a private forum: not to be shared. */
    public boolean privacy;
    public ArrayList<Image> images = new ArrayList<Image>();
    public EventInfo event;
    public VoteInfo vote;

    public CfPost() {
    }

    CfPost(Parcel in) {
        readParcel(in);
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        stickLevel = in.readInt();
        sourceType = in.readInt();
        type = in.readInt();
        forumId = in.readInt();
        forumName = in.readString();
        fromId = in.readInt();
        privacy = in.readInt() != 0;
        in.readTypedList(images, Image.CREATOR);
        event = in.readInt() != 0 ? new EventInfo(in) : null;
        vote = in.readInt() != 0 ? new VoteInfo(in) : null;
    }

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
        post.readJson(json);
        post.content = json.optString("content");
        post.stickLevel = json.optInt("stick_level");
        post.type = json.optInt("type");
        post.forumId = json.optInt("forum_id");
        post.forumName = json.optString("forum_name");
        post.fromId = json.optInt("from");
        post.privacy = json.optBoolean("private");
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            Image image = Image.fromJson(images.optJSONObject(i));
            if (image != null) {
                post.images.add(image);
            }
        }
        post.event = EventInfo.fromJson(json.optJSONObject("event"));
        post.vote = VoteInfo.fromJson(json.optJSONObject("vote"));
        return post;
    }

    @Override
    public String getIdKey() {
        return "thread_id";
    }

    @Override
    public int getId() {
        return threadId;
    }

    public boolean isPrivate() {
        return privacy;
    }

    public boolean hasVote() {
        return type == TYPE_VOTE && vote != null;
    }

    public boolean hasEvent() {
        return type == TYPE_EVENT && event != null;
    }

    /**
     * The mark before the title: vote (anonymous or not), event, none (0).
     */
    public int getTypeIcon() {
        if (hasVote()) {
            return vote.anonymous ? R.drawable.ic_post_vote_anony : R.drawable.ic_post_vote;
        }
        return hasEvent() ? R.drawable.ic_post_event : 0;
    }

    public int getImageCount() {
        return images.size();
    }

    public String getImageUrl(int index) {
        return images.get(index).url;
    }

    /**
     * The picture the forum home's banner shows: the first one, "" without.
     */
    public String getImageUrl() {
        return images.isEmpty() ? "" : getImageUrl(0);
    }

    /**
     * All the pictures, opened at index.
     */
    public ImageUrlList getImageSet(int index) {
        return new ImageUrlList(index, images);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(title);
        out.writeString(summary);
        out.writeString(content);
        out.writeInt(stickLevel);
        out.writeInt(sourceType);
        out.writeInt(type);
        out.writeInt(forumId);
        out.writeString(forumName);
        out.writeInt(fromId);
        out.writeInt(privacy ? 1 : 0);
        out.writeTypedList(images);
        out.writeInt(event != null ? 1 : 0);
        if (event != null) {
            event.writeToParcel(out);
        }
        out.writeInt(vote != null ? 1 : 0);
        if (vote != null) {
            vote.writeToParcel(out);
        }
    }
}
