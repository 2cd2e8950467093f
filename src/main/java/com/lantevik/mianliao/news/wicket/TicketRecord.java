package com.lantevik.mianliao.news.wicket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ticket check-in as the server answers it: the news it is for (title, relative url), when it
 * was checked in (epoch seconds) and whose ticket it is. code is the checked code, set by the
 * caller.
 */
public class TicketRecord {

    public String code;
    public String title;
    public String url;
    public int time;
    public String name;

    /**
     * Null for null or text that is no JSON object.
     */
    public static TicketRecord parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static TicketRecord parse(JSONObject json) {
        TicketRecord record = new TicketRecord();
        record.code = json.optString("code");
        record.title = json.optString("title");
        record.url = json.optString("url");
        record.time = json.optInt("time");
        record.name = json.optString("name");
        return record;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("code", code).put("title", title).put("url", url)
                .put("time", time).put("name", name);
    }
}
