/*
 * Adapts Message.fromJson to JsonUtils.JsonObjectMapper; Message.PARSER holds an instance of it,
 * and map passes each JSON object through toMessage.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

import com.lantevik.mianliao.net.JsonUtils;

final class MessageParser implements JsonUtils.JsonObjectMapper<Message> {

    @Override
    public Message map(JSONObject entry) {
        return toMessage(entry);
    }

    public Message toMessage(JSONObject entry) {
        return Message.fromJson(entry);
    }
}
