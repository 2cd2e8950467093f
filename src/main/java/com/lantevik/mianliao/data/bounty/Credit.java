package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The ratings a user got in one role (as publisher or as taker of tasks): how many good, normal
 * and bad.
 */
public class Credit implements Parcelable {
    public static final Creator<Credit> CREATOR = new CreditParcelCreator();

    public int good;
    public int normal;
    public int bad;

    public Credit() {
    }

    /**
     * A missing object counts as no ratings.
     */
    public static Credit fromJson(JSONObject json) {
        Credit credit = new Credit();
        if (json != null) {
            credit.good = json.optInt("good");
            credit.normal = json.optInt("normal");
            credit.bad = json.optInt("bad");
        }
        return credit;
    }

    /**
     * Each good rating raises the level by one and each bad one lowers it; it never goes below 0.
     */
    public int getLevel() {
        return Math.max(0, good - bad);
    }

    Credit(Parcel in) {
        good = in.readInt();
        normal = in.readInt();
        bad = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(good);
        dest.writeInt(normal);
        dest.writeInt(bad);
    }
}
