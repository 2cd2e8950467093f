/*
 * Maps one JSON object to a Department from its "id" and "name" fields. A null object yields null,
 * and missing fields take the optInt and optString defaults.
 */
package com.lantevik.mianliao.register;

import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONObject;

final class DepartmentParser implements JsonUtils.JsonObjectMapper {
  @Override public Object map(JSONObject json) {
    return parseDepartment(json);
  }

  public ChooseDepartmentActivity.Department parseDepartment(JSONObject json) {
    return json == null ? null :
        new ChooseDepartmentActivity.Department(json.optInt("id"),
            json.optString("name"));
  }
}
