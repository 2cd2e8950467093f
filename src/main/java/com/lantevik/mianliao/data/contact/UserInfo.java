package com.lantevik.mianliao.data.contact;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.data.Photo;
import com.lantevik.mianliao.data.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile, as the server sends it (JSON keys = the user_info columns) and as the
 * user_info table keeps it. The IM address is account@tjut.
 */
public class UserInfo implements Parcelable {
    public static final String DOMAIN = "tjut";

    public int uid;
    public String guid;
    public String account;
    public String jid;
    public int userType;
    public boolean ids;
    public String name;
    public String nick;
    public String phone;
    public String email;
    public int gender;
    public String shortDesc;
    public String avatar;
    public String avatarFull;
    public String bgImg;
    public int primaryBadge;
    public String primaryBadgeImage;
    public int schoolId;
    public String school;
    public int departmentId;
    public String department;
    public String startYear;
    public String faceId;
    public String lastUpdate;
    /** Sort weight in the contact list (higher first); sent by the server, not stored. */
    public int weight;
    /** People around only: metres from the searcher; sent by the server, not stored. */
    public int distance;
    /** People around only: seconds since the user's location was reported; not stored. */
    public long timeDelta;
    /** The medals the user holds; the profile reply (get_profile) carries them, lists don't. */
    public ArrayList<Medal> medals = new ArrayList<Medal>();
    /** The user's photos; the one with isAvatar is the profile's cover. From get_profile only. */
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    public UserInfo() {
    }

    /**
     * Null for a null object or one without a user id.
     */
    public static UserInfo fromJson(JSONObject json) {
        if (json == null || json.optInt("uid") <= 0) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.uid = json.optInt("uid");
        info.guid = json.optString("guid");
        info.setAccount(json.optString("account"));
        info.userType = json.optInt("user_type");
        info.ids = json.optBoolean("ids");
        info.setName(json.optString("name"));
        info.nick = json.optString("nick");
        info.phone = json.optString("phone");
        info.email = json.optString("email");
        info.gender = json.optInt("gender");
        info.shortDesc = json.optString("short_desc");
        info.avatar = json.optString("avatar");
        info.avatarFull = json.optString("avatar_full");
        info.bgImg = json.optString("bg_img");
        info.primaryBadge = json.optInt("primary_badge");
        info.primaryBadgeImage = json.optString("primary_badge_image");
        info.schoolId = json.optInt("school_id");
        info.school = json.optString("school");
        info.departmentId = json.optInt("department_id");
        info.department = json.optString("department");
        info.startYear = json.optString("start_year");
        info.faceId = json.optString("face_id");
        info.lastUpdate = json.optString("last_update");
        info.weight = json.optInt("weight");
        info.distance = json.optInt("distance");
        info.timeDelta = json.optLong("time_delta");
        JSONArray medals = json.optJSONArray("medals");
        for (int i = 0; medals != null && i < medals.length(); i++) {
            Medal medal = Medal.fromJson(medals.optJSONObject(i));
            if (medal != null) {
                info.medals.add(medal);
            }
        }
        JSONArray photos = json.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            Photo photo = Photo.fromJson(photos.optJSONObject(i));
            if (photo != null) {
                info.photos.add(photo);
            }
        }
        return info;
    }

    /**
     * Sets the account and the IM address made from it.
     */
    public void setAccount(String account) {
        this.account = account;
        this.jid = TextUtils.isEmpty(account) ? null : account + "@" + DOMAIN;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The avatar shown while the picture loads or when there is none.
     */
    public int getDefaultAvatar() {
        return R.drawable.ic_avatar_male;
    }

    /**
     * The avatar shown for a user of this gender who has no picture.
     */
    public static int getDefaultAvatar(int gender) {
        return R.drawable.ic_avatar_male;
    }

    /**
     * The icon shown before the name: the verified mark for an identity-verified user, else 0.
     */
    public int getNameIcon() {
        return ids ? R.drawable.ic_vip : 0;
    }

    /**
     * The remark given to this user, else the nick, else the name, else the account.
     */
    public String getDisplayName(Context context) {
        return ContactNames.getInstance(context).getDisplayName(this);
    }

    /**
     * True when this is the logged-in user.
     */
    public boolean isSelf(Context context) {
        return uid != 0 && uid == UserSession.getInstance(context).getUid();
    }

    public int getMedalCount() {
        return medals.size();
    }

    public ArrayList<Medal> getMedals() {
        return medals;
    }

    public int getPhotoCount() {
        return photos.size();
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserInfo && ((UserInfo) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(uid);
        out.writeString(guid);
        out.writeString(account);
        out.writeInt(userType);
        out.writeInt(ids ? 1 : 0);
        out.writeString(name);
        out.writeString(nick);
        out.writeString(phone);
        out.writeString(email);
        out.writeInt(gender);
        out.writeString(shortDesc);
        out.writeString(avatar);
        out.writeString(avatarFull);
        out.writeString(bgImg);
        out.writeInt(primaryBadge);
        out.writeString(primaryBadgeImage);
        out.writeInt(schoolId);
        out.writeString(school);
        out.writeInt(departmentId);
        out.writeString(department);
        out.writeString(startYear);
        out.writeString(faceId);
        out.writeString(lastUpdate);
        out.writeInt(weight);
        out.writeInt(medals.size());
        for (Medal medal : medals) {
            out.writeInt(medal.id);
            out.writeString(medal.name);
            out.writeString(medal.description);
            out.writeString(medal.image);
            out.writeInt(medal.conferDate);
        }
        out.writeInt(photos.size());
        for (Photo photo : photos) {
            out.writeInt(photo.id);
            out.writeString(photo.image);
            out.writeString(photo.url);
            out.writeInt(photo.isAvatar ? 1 : 0);
        }
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo info = new UserInfo();
            info.uid = in.readInt();
            info.guid = in.readString();
            info.setAccount(in.readString());
            info.userType = in.readInt();
            info.ids = in.readInt() == 1;
            info.name = in.readString();
            info.nick = in.readString();
            info.phone = in.readString();
            info.email = in.readString();
            info.gender = in.readInt();
            info.shortDesc = in.readString();
            info.avatar = in.readString();
            info.avatarFull = in.readString();
            info.bgImg = in.readString();
            info.primaryBadge = in.readInt();
            info.primaryBadgeImage = in.readString();
            info.schoolId = in.readInt();
            info.school = in.readString();
            info.departmentId = in.readInt();
            info.department = in.readString();
            info.startYear = in.readString();
            info.faceId = in.readString();
            info.lastUpdate = in.readString();
            info.weight = in.readInt();
            for (int i = in.readInt(); i > 0; i--) {
                info.medals.add(new Medal(in.readInt(), in.readString(), in.readString(), in.readString(),
                        in.readInt()));
            }
            for (int i = in.readInt(); i > 0; i--) {
                Photo photo = new Photo();
                photo.id = in.readInt();
                photo.image = in.readString();
                photo.url = in.readString();
                photo.isAvatar = in.readInt() == 1;
                info.photos.add(photo);
            }
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
