package com.lantevik.mianliao.forum;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * The event a thread announces: when and where, what to bring, whom to ask, what it costs and
 * how many may register. enabled: the logged-in user may still register.
 */
public class EventInfo {
    /** Seconds since the epoch, 0 when not given. */
    public long startAt;
    public String location;
    public String feature;
    public String contact;
    public String cost;
    /** "" or "0": no limit. */
    public String regLimit;
    public int regCount;
    public boolean enabled;
    /** Shown among the suggested events of the events list. */
    public boolean suggested;

    EventInfo() {
    }

    EventInfo(Parcel in) {
        startAt = in.readLong();
        location = in.readString();
        feature = in.readString();
        contact = in.readString();
        cost = in.readString();
        regLimit = in.readString();
        regCount = in.readInt();
        enabled = in.readInt() != 0;
        suggested = in.readInt() != 0;
    }

    static EventInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        EventInfo event = new EventInfo();
        event.startAt = json.optLong("start_at");
        event.location = json.optString("location");
        event.feature = json.optString("feature");
        event.contact = json.optString("contact");
        event.cost = json.optString("cost");
        event.regLimit = json.optString("reg_limit");
        event.regCount = json.optInt("reg_count");
        event.enabled = json.optBoolean("enabled");
        return event;
    }

    void writeToParcel(Parcel out) {
        out.writeLong(startAt);
        out.writeString(location);
        out.writeString(feature);
        out.writeString(contact);
        out.writeString(cost);
        out.writeString(regLimit);
        out.writeInt(regCount);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(suggested ? 1 : 0);
    }
}
