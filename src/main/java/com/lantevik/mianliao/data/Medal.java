/*
 * Holds a medal's id, name, description, image and confer date, and can be built either from
 * explicit values or from a JSON record. Both paths derive medalKey as "medal_" followed by the
 * id.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

public class Medal {
    private static final String MEDAL_TYPE = "medal";
    public int id;
    public String name;
    public String description;
    public String image;
    public String medalKey;
    public int conferDate;

    public Medal() {
    }

    public Medal(int id, String name, String description, String image, int conferDate) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        // For id 7 the key is "medal_7". It is computed once here, so a later change to id does
        // not update medalKey.
        this.medalKey = MEDAL_TYPE + "_" + id;
        this.conferDate = conferDate;
    }


    public static Medal fromJson(JSONObject entry) {
        if (entry == null) {
            return null;
        }
        Medal medal = new Medal();
        // A missing id reads as 0 through optInt, which gives the key "medal_0"; a missing
        // confer_date also becomes 0.
        medal.id = entry.optInt("id");
        medal.name = entry.optString("name");
        medal.description = entry.optString("description");
        medal.image = entry.optString("image");
        medal.medalKey = MEDAL_TYPE + "_" + medal.id;
        medal.conferDate = entry.optInt("confer_date");
        return medal;
    }
}
