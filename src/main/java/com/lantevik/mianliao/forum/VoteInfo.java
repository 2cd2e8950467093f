package com.lantevik.mianliao.forum;

import android.os.Parcel;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote a thread holds: its options with their vote counts, the options the logged-in user
 * chose (none yet: empty), how many voted, until when, and whether voters stay unnamed.
 */
public class VoteInfo {
    public List<String> options = new ArrayList<String>();
    public int[] counts = new int[0];
    public int[] myVotes = new int[0];
    public int voterCount;
    /** Seconds since the epoch, 0: no end. */
    public long expireAt;
    public boolean anonymous;

    VoteInfo() {
    }

    VoteInfo(Parcel in) {
        in.readStringList(options);
        counts = in.createIntArray();
        myVotes = in.createIntArray();
        voterCount = in.readInt();
        expireAt = in.readLong();
        anonymous = in.readInt() != 0;
    }

    public static VoteInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        VoteInfo vote = new VoteInfo();
        vote.options = JsonUtils.parseStringArray(json.optJSONArray("options"));
        vote.counts = orEmpty(JsonUtils.parseIntArray(json.optJSONArray("counts")));
        vote.myVotes = orEmpty(JsonUtils.parseIntArray(json.optJSONArray("my_votes")));
        vote.voterCount = json.optInt("voter_count");
        vote.expireAt = json.optLong("expire_at");
        vote.anonymous = json.optBoolean("anonymous");
        return vote;
    }

    /** JsonUtils gives null for an empty array. */
    private static int[] orEmpty(int[] values) {
        return values == null ? new int[0] : values;
    }

    public boolean hasVoted() {
        return myVotes.length > 0;
    }

    /**
     * Over when its end has passed.
     */
    public boolean isExpired() {
        return expireAt != 0 && expireAt * 1000 < System.currentTimeMillis();
    }

    /** Votes for the option, 0 when the server sent no count for it. */
    public int getCount(int option) {
        return option < counts.length ? counts[option] : 0;
    }

    public boolean isChosen(int option) {
        for (int chosen : myVotes) {
            if (chosen == option) {
                return true;
            }
        }
        return false;
    }

    void writeToParcel(Parcel out) {
        out.writeStringList(options);
        out.writeIntArray(counts);
        out.writeIntArray(myVotes);
        out.writeInt(voterCount);
        out.writeLong(expireAt);
        out.writeInt(anonymous ? 1 : 0);
    }
}
