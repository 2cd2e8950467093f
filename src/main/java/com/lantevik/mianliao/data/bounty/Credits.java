package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;

/**
 * A user with their credit as publisher of tasks (host) and as taker (guest). Read from the keys
 * user, host_credit and guest_credit of the object given, which may be a task's, a contract's or
 * a rating's.
 */
public class Credits implements Parcelable {
    public static final Creator<Credits> CREATOR = new CreditsParcelCreator();

    public UserInfo user;
    public Credit host;
    public Credit guest;

    public Credits() {
    }

    /**
     * Null for a null object or one without a user.
     */
    public static Credits fromJson(JSONObject json) {
        UserInfo user = json == null ? null : UserInfo.fromJson(json.optJSONObject("user"));
        if (user == null) {
            return null;
        }
        Credits credits = new Credits();
        credits.user = user;
        credits.host = Credit.fromJson(json.optJSONObject("host_credit"));
        credits.guest = Credit.fromJson(json.optJSONObject("guest_credit"));
        return credits;
    }

    /**
     * The level as publisher (host true) or as taker.
     */
    public int getLevel(boolean host) {
        return (host ? this.host : guest).getLevel();
    }

    Credits(Parcel in) {
        user = in.readParcelable(UserInfo.class.getClassLoader());
        host = in.readParcelable(Credit.class.getClassLoader());
        guest = in.readParcelable(Credit.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeParcelable(host, flags);
        dest.writeParcelable(guest, flags);
    }
}
