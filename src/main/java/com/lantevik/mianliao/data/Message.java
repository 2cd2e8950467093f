/*
 * Parses one JSON message record into a Message with its time, image reference, content and reply
 * flag. PARSER offers the same conversion as a JsonObjectMapper.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.image.ImageUrls;

public class Message {
    public static final String TIME_KEY = "time";
    public static final String IMAGE_KEY = "image";
    public static final String CONTENT_KEY = "content";
    public static final String IS_REPLY_KEY = "is_reply";

    public long time;
    public String image;
    public String imageId;
    public String content;
    public boolean isReply;

    public static final JsonUtils.JsonObjectMapper<Message> PARSER = new MessageParser();

    public static Message fromJson(JSONObject entry) {
        if (entry == null) {
            return null;
        }

        Message message = new Message();
        message.time = entry.optLong(TIME_KEY);
        message.image = entry.optString(IMAGE_KEY);
        // imageId comes from passing the raw image string through ImageUrls.resolve, while image
        // keeps the value exactly as received.
        message.imageId = ImageUrls.resolve(message.image);
        message.content = entry.optString(CONTENT_KEY);
        // Only the integer 1 counts as a reply; 0, a missing key or any other number gives false.
        message.isReply = entry.optInt(IS_REPLY_KEY) == 1;
        return message;
    }
}
