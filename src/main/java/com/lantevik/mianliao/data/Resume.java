/*
 * Holds a user's resume, created with defaults from a UserInfo, parsed from JSON, copied, or
 * restored from a Parcel. matches compares every field except resumeId. Up to three category ids
 * sit in category1 to category3, with 0 marking an empty slot; addCategory fills the first empty
 * slot, hasCategory scans all three and clearCategories resets them.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;

public class Resume implements Parcelable {
    public static final String TAG_NAME = "Resume";

    public static final String KEY_RESUME_ID = "resume_id";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_REALNAME = "realname";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_BIRTH_YEAR = "birth_year";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_QQ = "qq";
    public static final String KEY_INTRO = "intro";
    public static final String KEY_CATEGORY1 = "category1";
    public static final String KEY_CATEGORY2 = "category2";
    public static final String KEY_CATEGORY3 = "category3";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_STATUS = "user_status";

    public int resumeId;
    public String photo;
    public String realname;
    public int gender;
    public int birthYear;
    public String phone;
    public String qq;
    public String email;
    public String intro;
    public int category1;
    public int category2;
    public int category3;
    public int type;
    public int userStatus;

    /**
     * Private, so instances come only from the static factories, copy or the Parcel constructor.
     */
    private Resume() {

    }

    /**
     * A null user gives gender 0 and empty strings, and a null name, phone or email becomes an
     * empty string; resumeId, birthYear, type and the categories stay 0.
     */
    public static Resume fromUserInfo(UserInfo user) {
        Resume resume = new Resume();
        resume.gender = user == null ? 0 : user.gender;
        resume.realname = user == null || user.name == null ? "" : user.name;
        resume.phone = user == null || user.phone == null ? "" : user.phone;
        resume.email = user == null || user.email == null ? "" : user.email;

        resume.photo = "";
        resume.qq = "";
        resume.intro = "";
        // userStatus starts at 1 here, whereas fromJson takes it from the JSON and falls back to
        // 0.
        resume.userStatus = 1;

        return resume;
    }

    public static Resume fromJson(JSONObject jsonObject) {

        // A missing or zero resume_id means no resume, so null is returned instead of an empty
        // object.
        if (jsonObject == null || jsonObject.optInt(KEY_RESUME_ID) == 0) {
            return null;
        }

        Resume resume = new Resume();
        resume.resumeId = jsonObject.optInt(KEY_RESUME_ID);
        resume.photo = jsonObject.optString(KEY_PHOTO);
        resume.realname = jsonObject.optString(KEY_REALNAME);
        resume.gender = jsonObject.optInt(KEY_GENDER);
        resume.birthYear = jsonObject.optInt(KEY_BIRTH_YEAR);
        resume.phone = jsonObject.optString(KEY_PHONE);
        resume.qq = jsonObject.optString(KEY_QQ);
        resume.email = jsonObject.optString(KEY_EMAIL);
        resume.intro = jsonObject.optString(KEY_INTRO);
        resume.category1 = jsonObject.optInt(KEY_CATEGORY1);
        resume.category2 = jsonObject.optInt(KEY_CATEGORY2);
        resume.category3 = jsonObject.optInt(KEY_CATEGORY3);
        resume.type = jsonObject.optInt(KEY_TYPE);
        resume.userStatus = jsonObject.optInt(KEY_USER_STATUS);

        return resume;
    }

    /**
     * Every field but the strings is a primitive; the strings are shared references to the same
     * immutable values.
     */
    public Resume copy() {
        Resume resume = new Resume();
        resume.resumeId = resumeId;
        resume.photo = photo;
        resume.realname = realname;
        resume.gender = gender;
        resume.birthYear = birthYear;
        resume.phone = phone;
        resume.qq = qq;
        resume.email = email;
        resume.intro = intro;
        resume.category1 = category1;
        resume.category2 = category2;
        resume.category3 = category3;
        resume.type = type;
        resume.userStatus = userStatus;
        return resume;
    }

    /**
     * resumeId is left out of the check. TextUtils.equals treats two nulls as equal, but a null
     * and an empty string still differ.
     */
    public boolean matches(Resume other) {
        return other != null
                && TextUtils.equals(other.photo, this.photo)
                && TextUtils.equals(other.realname, this.realname)
                && other.gender == this.gender
                && other.birthYear == this.birthYear
                && TextUtils.equals(other.phone, this.phone)
                && TextUtils.equals(other.qq, this.qq)
                && TextUtils.equals(other.email, this.email)
                && TextUtils.equals(other.intro, this.intro)
                && other.category1 == this.category1
                && other.category2 == this.category2
                && other.category3 == this.category3
                && other.type == this.type
                && other.userStatus == this.userStatus;
    }

    public void clearCategories() {
        category1 = category2 = category3 = 0;
    }

    /**
     * Passing 0 returns true whenever any slot is empty.
     */
    public boolean hasCategory(int category) {
        return category1 == category || category2 == category || category3 == category;
    }

    /**
     * Fills the first empty slot and does not check for duplicates; e.g. slots 5,0,0 plus 7 become
     * 5,7,0, and with all three filled the new category is ignored.
     */
    public void addCategory(int category) {
        if (category1 == 0) category1 = category;
        else if (category2 == 0) category2 = category;
        else if (category3 == 0) category3 = category;
    }

    // //////////////////////////////
    // Parcelable 接口实现

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, or every later field is read into
        // the wrong place.
        dest.writeInt(this.resumeId);
        dest.writeString(this.photo);
        dest.writeString(this.realname);
        dest.writeInt(this.gender);
        dest.writeInt(this.birthYear);
        dest.writeString(this.phone);
        dest.writeString(this.qq);
        dest.writeString(this.email);
        dest.writeString(this.intro);
        dest.writeInt(this.category1);
        dest.writeInt(this.category2);
        dest.writeInt(this.category3);
        dest.writeInt(this.type);
        dest.writeInt(this.userStatus);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    Resume(Parcel in) {
        this.resumeId = in.readInt();
        this.photo = in.readString();
        this.realname = in.readString();
        this.gender = in.readInt();
        this.birthYear = in.readInt();
        this.phone = in.readString();
        this.qq = in.readString();
        this.email = in.readString();
        this.intro = in.readString();
        this.category1 = in.readInt();
        this.category2 = in.readInt();
        this.category3 = in.readInt();
        this.type = in.readInt();
        this.userStatus = in.readInt();
    }

    public static final Creator<Resume> CREATOR = new ResumeCreator();
}
