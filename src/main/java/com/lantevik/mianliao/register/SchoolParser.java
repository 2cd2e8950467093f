/*
 * Maps one JSON object to a School from its "id" and "name" fields. A null object yields null, and
 * missing fields take the optInt and optString defaults.
 */
package com.lantevik.mianliao.register;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class SchoolParser implements JsonUtils.JsonObjectMapper {
  @Override public Object map(JSONObject json) {
    return parseSchool(json);
  }

  public ChooseSchoolActivity.School parseSchool(JSONObject json) {
    return json == null ? null :
        new ChooseSchoolActivity.School(json.optInt("id"),
            json.optString("name"));
  }
}
