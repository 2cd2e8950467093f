/*
 * Builds a Photo from JSON, keeping the raw image path and its ImageUrls.resolve result in url; a
 * null object yields null.
 */
package com.lantevik.mianliao.data;

import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONObject;

public class Photo extends Image {

    public String url;
    public boolean isAvatar;

    public static final String KEY_IS_AVATAR = "is_avatar";

    public static Photo fromJson(JSONObject jsonObject) {
        Photo photo;

        if (jsonObject == null) {
            photo = null;
        }
        else {
            photo = new Photo();
            // id and image are inherited fields; absent keys leave them 0 and an empty string.
            photo.id = jsonObject.optInt("id");
            photo.image = jsonObject.optString("image");
            photo.url = ImageUrls.resolve(photo.image);
            // optBoolean gives false when is_avatar is absent.
            photo.isAvatar = jsonObject.optBoolean(KEY_IS_AVATAR);
        }

        return photo;
    }
}
