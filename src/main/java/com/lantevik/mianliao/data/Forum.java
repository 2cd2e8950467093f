package com.lantevik.mianliao.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A forum (circle): a course's forum, a school forum or a public one, as the server sends it. Two
 * forums are equal when their ids are.
 */
public class Forum implements Parcelable {
    public static final Parcelable.Creator<Forum> CREATOR = new ForumCreator();

    /** Type not known yet, e.g. a forum made from a post's forum id and name. */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_SCHOOL = 3;
    public static final int TYPE_PUBLIC = 4;

    /** Anyone reads and posts. */
    public static final int PRIVACY_OPEN = 0;
    /** Anyone reads, members post. */
    public static final int PRIVACY_OPEN_READ_ONLY = 1;
    /** Members read and post; its posts can't be shared. */
    public static final int PRIVACY_PRIVATE = 2;

    /** No forum in particular: the lists of one's own posts and replies across all forums. */
    public static final Forum DEFAULT = new Forum(0, "");

    static {
        DEFAULT.id = -1;
    }

    public int id;
    public int courseId;
    public String name;
    public int type = TYPE_UNKNOWN;
    public String iconUrl;
    public String intro;
    public int privacy;
    public int threadCount;
    public int postCount;
    public int memberCount;
    public int todayPosts;
    public int adminId;
    public boolean member;
    /** The user asked to join this members-only forum, and its admin hasn't answered yet. */
    public boolean requested;
    public boolean vip;
    public boolean badge;
    public boolean promoted;

    public Forum() {
    }

    public Forum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    Forum(Parcel in) {
        id = in.readInt();
        courseId = in.readInt();
        name = in.readString();
        type = in.readInt();
        iconUrl = in.readString();
        intro = in.readString();
        privacy = in.readInt();
        threadCount = in.readInt();
        postCount = in.readInt();
        memberCount = in.readInt();
        todayPosts = in.readInt();
        adminId = in.readInt();
        boolean[] flags = new boolean[5];
        in.readBooleanArray(flags);
        member = flags[0];
        vip = flags[1];
        badge = flags[2];
        promoted = flags[3];
        requested = flags[4];
    }

    /**
     * Null for a null object or one with neither an id nor a course id.
     */
    public static Forum fromJson(JSONObject json) {
        if (json == null || (json.optInt("id") == 0 && json.optInt("course_id") == 0)) {
            return null;
        }
        Forum forum = new Forum();
        forum.id = json.optInt("id");
        forum.courseId = json.optInt("course_id");
        forum.name = json.optString("name");
        forum.type = json.optInt("type", TYPE_UNKNOWN);
        forum.iconUrl = ImageUrls.resolve(json.optString("icon"));
        forum.intro = json.optString("intro");
        forum.privacy = json.optInt("privacy");
        forum.threadCount = json.optInt("thread_count");
        forum.postCount = json.optInt("post_count");
        forum.memberCount = json.optInt("member_count");
        forum.todayPosts = json.optInt("today_posts");
        forum.adminId = json.optInt("admin_uid");
        forum.member = json.optBoolean("is_member");
        forum.requested = json.optBoolean("is_requested");
        forum.vip = json.optBoolean("vip");
        forum.badge = json.optBoolean("badge");
        forum.promoted = json.optBoolean("promoted");
        return forum;
    }

    /**
     * The same keys fromJson reads, so a cached forum reads back as it was.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("course_id", courseId);
            json.put("name", name);
            json.put("type", type);
            json.put("icon", iconUrl);
            json.put("intro", intro);
            json.put("privacy", privacy);
            json.put("thread_count", threadCount);
            json.put("post_count", postCount);
            json.put("member_count", memberCount);
            json.put("today_posts", todayPosts);
            json.put("admin_uid", adminId);
            json.put("is_member", member);
            json.put("is_requested", requested);
            json.put("vip", vip);
            json.put("badge", badge);
            json.put("promoted", promoted);
        } catch (JSONException e) {
            // Keys are constant and values plain, so this can't happen.
        }
        return json;
    }

    /**
     * Only members may post (and, in a private forum, read).
     */
    public boolean isRestricted() {
        return privacy != PRIVACY_OPEN;
    }

    public boolean isMember() {
        return member;
    }

    /**
     * True when the logged-in user runs this forum.
     */
    public boolean isAdmin(Context context) {
        return adminId != 0 && adminId == UserSession.getInstance(context).getUid();
    }

    /**
     * Public forums make the second tab of the forum home; all others the first.
     */
    public boolean isPublic() {
        return type == TYPE_PUBLIC;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean hasBadge() {
        return badge;
    }

    public boolean isPromoted() {
        return promoted;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Forum && ((Forum) o).id == id;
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
        out.writeInt(courseId);
        out.writeString(name);
        out.writeInt(type);
        out.writeString(iconUrl);
        out.writeString(intro);
        out.writeInt(privacy);
        out.writeInt(threadCount);
        out.writeInt(postCount);
        out.writeInt(memberCount);
        out.writeInt(todayPosts);
        out.writeInt(adminId);
        out.writeBooleanArray(new boolean[] {member, vip, badge, promoted, requested});
    }
}
