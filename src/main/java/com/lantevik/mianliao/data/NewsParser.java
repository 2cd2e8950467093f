/*
 * Adapts News.fromJson to JsonUtils.JsonObjectMapper, so code that takes a mapper can turn each
 * JSON object into a News through map and parseNews.
 */
package com.lantevik.mianliao.data;

import org.json.JSONObject;

import com.lantevik.mianliao.net.JsonUtils;

final class NewsParser implements JsonUtils.JsonObjectMapper<News> {

    @Override
    public News map(JSONObject entry) {

        return parseNews(entry);
    }

    public com.lantevik.mianliao.data.News parseNews(JSONObject entry) {
        return News.fromJson(entry);
    }

}
