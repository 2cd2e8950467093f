/*
 * Holds one rating on a bounty contract and maps its numeric rating to drawable and string
 * resources. parse fills the public fields from a JSONObject and reads credits from that same
 * object. JSON_PARSER exposes parse through the JsonObjectMapper interface.
 */
package com.lantevik.mianliao.data.bounty;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

public class BountyRating {

    /* Constant -- Rating */
    public static final int RATING_GOOD = 1;
    public static final int RATING_NORMAL = 2;
    public static final int RATING_BAD = 3;
    /* Object structure */
    public int id;
    public int contractId;
    public int rating;
    public int time;
    public String comment;
    public Credits credits;

    /**
     * A shared mapper that delegates to parse, so a null JSONObject yields null rather than an
     * object.
     */
    public static final JsonUtils.JsonObjectMapper<BountyRating> JSON_PARSER = new BountyRatingJsonFactory();

    /**
     * Default constructor.
     */
    public BountyRating() {
    }

    /**
     * Creates a {@code BountyRating} object.
     * 
     * @param json The JSONObject containing the basic info.
     * @return {@code BountyRating} object.
     */
    public static BountyRating parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        BountyRating r = new BountyRating();
        r.id = json.optInt("id");
        r.contractId = json.optInt("contract_id");
        r.rating = json.optInt("rating");
        r.time = json.optInt("time");
        r.comment = json.optString("comment");
        // Credits are read from the top-level rating object itself, not from a nested key.
        r.credits = Credits.fromJson(json);
        return r;
    }

    public int getRatingIconRes() {
        switch (rating) {
            case RATING_GOOD:
                return R.drawable.ic_rating_good;
            case RATING_NORMAL:
                return R.drawable.ic_rating_normal;
            // Any other value falls through to the bad icon, including 0 when "rating" is missing
            // from the JSON.
            case RATING_BAD:
            default:
                return R.drawable.ic_rating_bad;
        }
    }

    public static int getRatingTextRes(int rating) {
        switch (rating) {
            case RATING_GOOD:
                return R.string.bty_rating_good;
            case RATING_NORMAL:
                return R.string.bty_rating_normal;
            case RATING_BAD:
            // Unknown codes map to the bad-rating text, matching getRatingIconRes.
            default:
                return R.string.bty_rating_bad;
        }
    }

}
