/*
 * Turns one JSON face record into a mutable Face that holds its identity, demographic attributes
 * and landmark points. Equality and hashing depend on faceId alone. fromJson fills the flat fields
 * first, then fills the attribute and position groups only when those objects are present, so a
 * record without them leaves those fields at 0 or null.
 */
package com.lantevik.mianliao.data;

import android.graphics.PointF;

import org.json.JSONObject;

import com.lantevik.mianliao.net.image.ImageUrls;

public class Face {
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    public String faceId;
    public String url;
    public String tag;
    public float similarity;

    public int age;
    public String gender;
    public String race;
    public float smiling;

    public float width;
    public float height;
    public PointF center;
    public PointF leftEye;
    public PointF rightEye;
    public PointF nose;
    public PointF leftMouth;
    public PointF rightMouth;

    /**
     * A null entry yields null rather than an empty Face. Missing keys do not throw: the org.json
     * opt getters turn absent strings into empty strings, absent ints into 0 and absent doubles
     * into NaN.
     */
    public static Face fromJson(JSONObject entry) {
        if (entry == null) {
            return null;
        }
        Face face = new Face();
        face.faceId = entry.optString("face_id");
        face.url = ImageUrls.resolve(entry.optString("url"));
        face.tag = entry.optString("tag");
        face.similarity = (float) entry.optDouble("similarity");
        JSONObject attribute = entry.optJSONObject("attribute");
        if (attribute != null) {
            // Each attribute value sits one level deeper, under its own object's "value" key, e.g.
            // {"age":{"value":31}} gives age 31.
            face.age = attribute.optJSONObject("age").optInt("value");
            face.gender = attribute.optJSONObject("gender").optString("value");
            face.race = attribute.optJSONObject("race").optString("value");
            face.smiling = (float) attribute.optJSONObject("smiling").optDouble("value");
        }
        JSONObject position = entry.optJSONObject("position");
        if (position != null) {
            face.width = (float) position.optDouble("width");
            face.height = (float) position.optDouble("height");
            JSONObject center = position.optJSONObject("center");
            // Each landmark is read from a nested {"x","y"} object into a new PointF, and a
            // missing x or y becomes NaN after the float cast.
            face.center = new PointF((float) center.optDouble("x"), (float) center.optDouble("y"));
            JSONObject leftEye = position.optJSONObject("eye_left");
            face.leftEye = new PointF((float) leftEye.optDouble("x"), (float) leftEye.optDouble("y"));
            JSONObject rightEye = position.optJSONObject("eye_right");
            face.rightEye = new PointF((float) rightEye.optDouble("x"), (float) rightEye.optDouble("y"));
            JSONObject nose = position.optJSONObject("nose");
            face.nose = new PointF((float) nose.optDouble("x"), (float) nose.optDouble("y"));
            JSONObject leftMouth = position.optJSONObject("mouth_left");
            face.leftMouth = new PointF((float) leftMouth.optDouble("x"), (float) leftMouth.optDouble("y"));
            JSONObject rightMouth = position.optJSONObject("mouth_right");
            face.rightMouth = new PointF((float) rightMouth.optDouble("x"), (float) rightMouth.optDouble("y"));
        }
        return face;
    }

    public String getOppositeGender() {
        // Only exactly "Male" maps to FEMALE; any other gender, including null or an empty string,
        // maps to MALE.
        return MALE.equals(gender) ? FEMALE : MALE;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing only faceId keeps equals consistent with hashCode, which lets faces be used in
        // sets and as map keys.
        return o != null && (o instanceof Face) && faceId.equals(((Face) o).faceId);
    }

    @Override
    public int hashCode() {
        return faceId.hashCode();
    }

}
