/*
 * Builds id and name pairs from JSON using key names the caller supplies, so one class can read
 * objects whose fields are named differently. toString returns the name.
 */
package com.lantevik.mianliao.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Option {
    public int id;
    public String name;

    public Option() {
    }

    public Option(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A null array yields an empty list. Elements that are not objects, or whose id is 0 or
     * missing, are skipped: [{"id":3,"n":"A"},{"id":0,"n":"B"}] read with keys "id" and "n" gives
     * a single Option.
     */
    public static ArrayList<Option> parseList(JSONArray entryList, String idParam, String nameParam) {
        ArrayList<Option> optionList = new ArrayList<Option>();
        int length = entryList == null ? 0 : entryList.length();
        for (int index = 0; index < length; index++) {
            Option option = fromJson(entryList.optJSONObject(index), idParam, nameParam);
            if (option != null) {
                optionList.add(option);
            }
        }
        return optionList;
    }

    public static Option fromJson(JSONObject entry, String idParam, String nameParam) {
        // An id of 0 counts as absent, because optInt also returns 0 when the key is missing or is
        // not a number.
        if (entry == null || entry.optInt(idParam) == 0) {
            return null;
        }
        Option option = new Option();
        option.id = entry.optInt(idParam);
        option.name = entry.optString(nameParam);
        return option;
    }

    @Override
    public String toString() {
        return name;
    }

}
