package com.lantevik.mianliao.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;

/**
 * What a thread (CfPost) and a reply (CfReply) share: the author, the time, likes and the reply
 * state of the screen showing it. liking and replying are the screen's own (a request is on its
 * way) and never come from the server.
 */
public abstract class CfRecord implements Parcelable {
    /** The thread: the post's own id, or the id of the post a reply belongs to. */
    public int threadId;
    public boolean liked;
    public int likeCount;
    public boolean liking;
    public boolean replying;
    public int replyCount;
    /** The logged-in user may delete it (their own, or as the forum's admin). */
    public boolean deletable;
    /** Seconds since the epoch. */
    public long createdTime;
    public UserInfo user;

    CfRecord() {
    }

    /** The parameter name that sends this record's id: thread_id or reply_id. */
    public abstract String getIdKey();

    public abstract int getId();

    /** The fields every record has, from its JSON. */
    void readJson(JSONObject json) {
        liked = json.optBoolean("my_up");
        likeCount = json.optInt("like_count");
        replyCount = json.optInt("reply_count");
        deletable = json.optBoolean("deletable");
        createdTime = json.optLong("time");
        user = UserInfo.fromJson(json.optJSONObject("user"));
        if (user == null) {
            user = new UserInfo();
        }
    }

    void readParcel(Parcel in) {
        threadId = in.readInt();
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        liked = flags[0];
        liking = flags[1];
        replying = flags[2];
        deletable = flags[3];
        likeCount = in.readInt();
        replyCount = in.readInt();
        createdTime = in.readLong();
        user = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(threadId);
        out.writeBooleanArray(new boolean[] {liked, liking, replying, deletable});
        out.writeInt(likeCount);
        out.writeInt(replyCount);
        out.writeLong(createdTime);
        out.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
