/*
 * Adapts Job.fromJson to the JsonUtils object-mapper interface so JSON objects can be mapped to
 * Job instances.
 */
package com.lantevik.mianliao.data.job;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class JobParser implements JsonUtils.JsonObjectMapper {

    @Override
    public Object map(JSONObject json) {
        return parseJob(json);
    }

    public Job parseJob(JSONObject json) {
        return Job.fromJson(json);
    }
}
