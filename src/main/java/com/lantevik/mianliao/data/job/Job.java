package com.lantevik.mianliao.data.job;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

/**
 * A job offered by a company. The list gives the short fields; the detail request adds the job and
 * company properties. applyId is the user's application (0 = none) and offerStatus the state of
 * the user's offer for it (see Offer: 100 invited, 101 accepted, 102 refused, 200-202 applied).
 */
public class Job implements Parcelable {

    public static final Parcelable.Creator<Job> CREATOR = new JobCreator();
    public static final JsonUtils.JsonObjectMapper<Job> JSON_PARSER = new JobParser();

    /** The company invited the user and waits for an answer. */
    public static final int OFFER_INVITED = 100;

    public int id;
    public String title;
    public String corpName;
    public String corpDesc;
    public String salary;
    /** Seconds. */
    public long updateTime;
    /** Seconds; 0 = open without end. */
    public long deadline;
    public float rank;
    public String logoUrl;
    public int applyId;
    public int offerStatus;
    /** The apply button's text before the list decides it. */
    public int applyTextRes = R.string.job_apply_resume;
    /** An application is being sent; not parcelled. */
    public boolean applying;

    public String intro;
    public String headcount;
    public String workLocation;
    public String workCategory;
    public String workType;
    public String corpIndustry;
    public String corpSize;
    public String corpType;
    public String corpLocation;

    public Job() {
    }

    /**
     * Null for a null object or one without an id.
     */
    public static Job fromJson(JSONObject json) {
        if (json == null || json.optInt("id") == 0) {
            return null;
        }
        Job job = new Job();
        job.id = json.optInt("id");
        job.title = json.optString("title");
        job.corpName = json.optString("corp_name");
        job.corpDesc = json.optString("corp_desc");
        job.salary = json.optString("salary");
        job.updateTime = json.optLong("utime");
        job.deadline = json.optLong("deadline");
        job.rank = (float) json.optDouble("rank", 0);
        job.logoUrl = json.optString("logo");
        job.applyId = json.optInt("apply_id");
        job.offerStatus = json.optInt("offer_status");
        job.intro = json.optString("intro");
        job.headcount = json.optString("headcount");
        job.workLocation = json.optString("location");
        job.workCategory = json.optString("category");
        job.workType = json.optString("type");
        job.corpIndustry = json.optString("corp_industry");
        job.corpSize = json.optString("corp_size");
        job.corpType = json.optString("corp_type");
        job.corpLocation = json.optString("corp_location");
        return job;
    }

    public boolean isApplied() {
        return applyId > 0;
    }

    /** The deadline has passed: the job takes no applications. */
    public boolean isExpired() {
        return deadline > 0 && deadline * 1000L < System.currentTimeMillis();
    }

    /** An invitation still waiting for the user's answer. */
    public boolean isInvited() {
        return offerStatus == OFFER_INVITED;
    }

    Job(Parcel in) {
        id = in.readInt();
        title = in.readString();
        corpName = in.readString();
        corpDesc = in.readString();
        salary = in.readString();
        updateTime = in.readLong();
        deadline = in.readLong();
        rank = in.readFloat();
        logoUrl = in.readString();
        applyId = in.readInt();
        offerStatus = in.readInt();
        applyTextRes = in.readInt();
        intro = in.readString();
        headcount = in.readString();
        workLocation = in.readString();
        workCategory = in.readString();
        workType = in.readString();
        corpIndustry = in.readString();
        corpSize = in.readString();
        corpType = in.readString();
        corpLocation = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Job(Parcel).
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(corpName);
        dest.writeString(corpDesc);
        dest.writeString(salary);
        dest.writeLong(updateTime);
        dest.writeLong(deadline);
        dest.writeFloat(rank);
        dest.writeString(logoUrl);
        dest.writeInt(applyId);
        dest.writeInt(offerStatus);
        dest.writeInt(applyTextRes);
        dest.writeString(intro);
        dest.writeString(headcount);
        dest.writeString(workLocation);
        dest.writeString(workCategory);
        dest.writeString(workType);
        dest.writeString(corpIndustry);
        dest.writeString(corpSize);
        dest.writeString(corpType);
        dest.writeString(corpLocation);
    }
}
