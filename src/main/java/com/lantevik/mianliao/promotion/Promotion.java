package com.lantevik.mianliao.promotion;

import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion the app shows in place of the forum home's default banner: its picture, and what
 * tapping it opens (clickable: a page with the text and a link).
 */
public class Promotion {
    public int id;
    public String title;
    public String description;
    public String imageUrl;
    public String url;
    public boolean clickable;

    /**
     * Null for null or for an object without an id.
     */
    public static Promotion fromJson(JSONObject json) {
        if (json == null || json.optInt("id") <= 0) {
            return null;
        }
        Promotion promotion = new Promotion();
        promotion.id = json.optInt("id");
        promotion.title = json.optString("title");
        promotion.description = json.optString("description");
        promotion.imageUrl = ImageUrls.resolve(json.optString("image"));
        promotion.url = json.optString("url");
        promotion.clickable = json.optBoolean("clickable");
        return promotion;
    }

    /**
     * The keys fromJson reads, for the cache.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("title", title);
            json.put("description", description);
            json.put("image", imageUrl);
            json.put("url", url);
            json.put("clickable", clickable);
        } catch (JSONException e) {
            // Keys are constant and values plain, so this can't happen.
        }
        return json;
    }
}
