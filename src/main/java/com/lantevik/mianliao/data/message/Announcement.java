package com.lantevik.mianliao.data.message;

import org.json.JSONObject;

/**
 * Basic structure of a announcement.
 * 
 */
public class Announcement {
	
	public int id;

	public String title;
	
	public int time;
	
	public String content;
	
	/**
	 * Default constructor.
	 */
	public Announcement() {
	}
	
	/**
	 * Creates a {@code Announcement} object.
	 * 
	 * @param json The JSONObject containing the basic info.
	 * @return {@code Announcement} object.
	 */
	public static Announcement parse(JSONObject json) {
		if (null == json) {
			return null;
		}
		Announcement a = new Announcement();
		a.id = json.optInt("id");
		a.title = json.optString("title");
		a.time = json.optInt("time");
		a.content = json.optString("content");
		return a;
	}

}
