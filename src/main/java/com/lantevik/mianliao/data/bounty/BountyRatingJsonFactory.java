/*
 * Plugs BountyRating.parse into the JsonUtils.JsonObjectMapper interface; map forwards to
 * parseRating, which returns null for a null JSONObject.
 */
package com.lantevik.mianliao.data.bounty;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class BountyRatingJsonFactory implements JsonUtils.JsonObjectMapper {

    @Override
    public BountyRating map(JSONObject json) {
        return parseRating(json);
    }

    public BountyRating parseRating(JSONObject json) {
        return BountyRating.parse(json);
    }

}
