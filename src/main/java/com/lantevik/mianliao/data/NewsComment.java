package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;

/**
 * A comment on a news item. A reply names the comment it answers (targetId) and that comment's
 * author (replyToName). Equality rests on id alone.
 */
public class NewsComment implements Parcelable {

    public int id;
    public UserInfo user;
    /** Epoch seconds. */
    public long time;
    public String content;
    /** The id of the comment this one answers, 0 for a comment on the news itself. */
    public int targetId;
    public String replyToName;

    public NewsComment() {
    }

    /**
     * Null for a null object, one without an id or one without a valid "user".
     */
    public static NewsComment fromJson(JSONObject json) {
        if (json == null || json.optInt("id") <= 0) {
            return null;
        }
        UserInfo user = UserInfo.fromJson(json.optJSONObject("user"));
        if (user == null) {
            return null;
        }
        NewsComment comment = new NewsComment();
        comment.id = json.optInt("id");
        comment.user = user;
        comment.time = json.optLong("time");
        comment.content = json.optString("content");
        comment.targetId = json.optInt("reply_id");
        comment.replyToName = json.optString("reply_to_name");
        return comment;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsComment && ((NewsComment) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeParcelable(user, flags);
        out.writeLong(time);
        out.writeString(content);
        out.writeInt(targetId);
        out.writeString(replyToName);
    }

    NewsComment(Parcel in) {
        id = in.readInt();
        user = in.readParcelable(UserInfo.class.getClassLoader());
        time = in.readLong();
        content = in.readString();
        targetId = in.readInt();
        replyToName = in.readString();
    }

    public static final Creator<NewsComment> CREATOR = new NewsCommentCreator();
}
