/*
 * Holds one job offer read from a JSON entry, with its status, timestamps, job and resume. parse
 * fills the Offer field by field and copies the offer status onto the nested Job, so the job also
 * carries its offer state.
 */
package com.lantevik.mianliao.data.job;

import com.lantevik.mianliao.data.Resume;

import org.json.JSONObject;

/**
 * Job offer data.
 */
public class Offer {

    public static final String KEY_OFFER_ID = "offer_id";

    public static final String KEY_STATUS = "status";

    public static final String KEY_CTIME = "ctime";

    public static final String KEY_UTIME = "utime";

    public static final String KEY_ACC_TIME = "acc_time";

    public static final String KEY_JOB = "job";

    public static final String KEY_RESUME = "resume";

    public int offerId;

    public int status;

    public long ctime;

    public long utime;

    public long accTime;

    public Job job;

    public Resume resume;

    public static Offer parse(JSONObject entry) {
        // optInt returns 0 when offer_id is missing or not numeric, so an absent or zero id counts
        // as no offer and yields null rather than an empty Offer.
        if (entry == null || entry.optInt(KEY_OFFER_ID) == 0) {
            return null;
        }

        Offer offer = new Offer();
        offer.offerId = entry.optInt(KEY_OFFER_ID);
        offer.status = entry.optInt(KEY_STATUS);
        offer.ctime = entry.optLong(KEY_CTIME);
        offer.utime = entry.optLong(KEY_UTIME);
        offer.accTime = entry.optLong(KEY_ACC_TIME);

        offer.job = Job.fromJson(entry.optJSONObject(KEY_JOB));
        if (offer.job != null) offer.job.offerStatus = offer.status;
        offer.resume = Resume.fromJson(entry.optJSONObject(KEY_RESUME));
        return offer;
    }
}
