/*
 * Maps a JSON face-set record to a FaceSet whose equality and hash code depend only on facesetId.
 * A null entry yields null, and absent string keys become empty strings.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

public class FaceSet {
    public String facesetId;
    public String facesetName;
    public String tag;

    public static FaceSet fromJson(JSONObject entry) {
        if (entry == null) {
            return null;
        }
        FaceSet faceSet = new FaceSet();
        faceSet.facesetId = entry.optString("faceset_id");
        faceSet.facesetName = entry.optString("faceset_name");
        faceSet.tag = entry.optString("tag");
        return faceSet;
    }

    @Override
    public boolean equals(Object o) {
        // Using facesetId in both equals and hashCode keeps the two consistent for use in
        // collections.
        return o != null && (o instanceof FaceSet) && facesetId.equals(((FaceSet) o).facesetId);
    }

    @Override
    public int hashCode() {
        return facesetId.hashCode();
    }

}
