/*
 * Adapts Image.fromJson to JsonUtils.JsonObjectMapper, so code that takes a mapper can turn each
 * JSON object into an Image by calling map.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

import com.lantevik.mianliao.net.JsonUtils;

final class ImageParser implements JsonUtils.JsonObjectMapper<Image> {

    @Override
    public Image map(JSONObject entry) {
        return parseImage(entry);
    }

    public Image parseImage(JSONObject entry) {
        return Image.fromJson(entry);
    }

}
