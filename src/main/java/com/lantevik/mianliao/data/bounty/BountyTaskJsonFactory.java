/*
 * Plugs BountyTask.fromJson into the JsonUtils.JsonObjectMapper interface; map forwards each
 * JSONObject through parseTask to fromJson.
 */
package com.lantevik.mianliao.data.bounty;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class BountyTaskJsonFactory implements JsonUtils.JsonObjectMapper {

    @Override
    public BountyTask map(JSONObject json) {
        return parseTask(json);
    }

    public BountyTask parseTask(JSONObject json) {
        return BountyTask.fromJson(json);
    }

}
