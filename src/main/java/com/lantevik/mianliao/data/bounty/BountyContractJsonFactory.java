/*
 * Plugs BountyContract.fromJson into the JsonUtils.JsonObjectMapper interface; map forwards each
 * JSONObject through parseContract to fromJson.
 */
package com.lantevik.mianliao.data.bounty;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class BountyContractJsonFactory implements JsonUtils.JsonObjectMapper {

    @Override
    public BountyContract map(JSONObject json) {
        return parseContract(json);
    }

    public BountyContract parseContract(JSONObject json) {
        return BountyContract.fromJson(json);
    }

}
