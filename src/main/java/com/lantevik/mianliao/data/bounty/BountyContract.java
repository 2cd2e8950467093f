package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

/**
 * A user's taking of a bounty task. Once the publisher has marked it finished, each side rates the
 * other: hostRating is the publisher's rating (given by the taker), guestRating the taker's (given
 * by the publisher); 0 until given.
 */
public class BountyContract implements Parcelable {
    public static final Creator<BountyContract> CREATOR = new BountyContractParcelCreator();
    public static final JsonUtils.JsonObjectMapper<BountyContract> JSON_PARSER = new BountyContractJsonFactory();

    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_FINISHED = 2;

    public int id;
    public long taskId;
    public int status;
    public long time;
    public int hostRating;
    public int guestRating;
    /** The taker. */
    public Credits credits;

    public BountyContract() {
    }

    /**
     * Null for a null object or one without an id.
     */
    public static BountyContract fromJson(JSONObject json) {
        if (json == null || json.optInt("id") == 0) {
            return null;
        }
        BountyContract contract = new BountyContract();
        contract.id = json.optInt("id");
        contract.taskId = json.optLong("task_id");
        contract.status = json.optInt("status");
        contract.time = json.optLong("time");
        contract.hostRating = json.optInt("host_rating");
        contract.guestRating = json.optInt("guest_rating");
        contract.credits = Credits.fromJson(json.optJSONObject("credits"));
        return contract;
    }

    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    /**
     * Whether the publisher's side (host true) or the taker's has rated the other already.
     */
    public boolean isRatedBy(boolean host) {
        return (host ? guestRating : hostRating) != 0;
    }

    public int getStatusResId() {
        if (!isFinished()) {
            return R.string.btyct_status_ongoing;
        }
        return isRatedBy(true) && isRatedBy(false) ? R.string.btyct_status_rated : R.string.btyct_status_finished;
    }

    BountyContract(Parcel in) {
        id = in.readInt();
        taskId = in.readLong();
        status = in.readInt();
        time = in.readLong();
        hostRating = in.readInt();
        guestRating = in.readInt();
        credits = in.readParcelable(Credits.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(taskId);
        dest.writeInt(status);
        dest.writeLong(time);
        dest.writeInt(hostRating);
        dest.writeInt(guestRating);
        dest.writeParcelable(credits, flags);
    }
}
