/*
 * Models one notice shown to the user. parse reads the numeric category and the raw data object,
 * then bindData decodes data into the fields that category uses. Each category fills only its own
 * subset of fields and leaves the rest null or zero, so callers must branch on category before
 * reading them. The raw data object is kept alongside the decoded fields.
 */
package com.lantevik.mianliao.data.message;

import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsComment;
import com.lantevik.mianliao.data.bounty.BountyContract;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.forum.CfReply;
import com.lantevik.mianliao.qa.Answer;
import com.lantevik.mianliao.qa.Question;

import org.json.JSONObject;

/**
 * Basic structure of a notice.
 * 
 */
public class Notice {
	
	public static final int CATEGORY_ANNOUNCEMENT = 1;   //系统公告
	
	public static final int CATEGORY_TOPIC = 2;
	
	public static final int CATEGORY_ANSWER = 3;

	public static final int CATEGORY_QUESTION_REPLY = 4;
	
	public static final int CATEGORY_QUESTION = 12;      

	public static final int CATEGORY_QUESTION_ANSWER = 13;
	
	public static final int CATEGORY_NEWS = 5;
	
	public static final int CATEGORY_NEWS_COMMENT = 9;
	
	public static final int CATEGORY_FORUM_INVITE = 6;
	
	public static final int CATEGORY_FORUM_POST = 7;
	
	public static final int CATEGORY_FORUM_THREAD = 8;
	
	public static final int CATEGORY_POST_REPLY = 10;
	
	public static final int CATEGORY_FORUM_REPLY = 11;
	
	public static final int CATEGORY_BOUNTY_CONTRACT = 14;
	
	public static final int CATEGORY_BOUNTY_TASK = 15;
	
	public static final int CATEGORY_BOUNTY_RATING = 16;
	
	public static final int CATEGORY_BOUNTY_COMMENT = 17;
	
	/**
	 * Chooses which fields bindData fills. It is 0 when the key is missing; no case matches 0, so
	 * only data is set.
	 */
	public int category;
	
	public JSONObject data;
	
	public Announcement announcement;
	
	public Medal topic;
	
	public Question question;
	
	public CfReply reply;
	
	public News broadcast;
	
	public CfPost thread;
	
	public Answer answer;
	
	public UserInfo inviter;
	
	public Forum forum;
	
	public BountyContract contract;
	
	public BountyTask task;
	
	/**
	 * Filled from data's "rating" key only for the bounty contract, rating and comment categories.
	 */
	public int rating;
	
	public String comment;
	
	public NewsComment newsComment;
	
	public int time;

	public static Notice parse(JSONObject json) {
		if (null == json) {
			return null;
		}
		Notice n = new Notice();
		n.category = json.optInt("category");
		// Is null when "data" is absent or is not an object. Branches that call data.optInt or
		// data.optJSONObject need it to be present.
		n.data = json.optJSONObject("data");
		// Must run after category and data are assigned, because bindData reads both.
		n.bindData();
		return n;
	}
	
	private void bindData() {
		switch (category) {
		case CATEGORY_ANNOUNCEMENT:
			announcement = Announcement.parse(data);
			break;
		case CATEGORY_ANSWER:
		case CATEGORY_QUESTION_REPLY:
		case CATEGORY_QUESTION_ANSWER:
			answer = Answer.fromJson(data);
			// The answer sits at the top level of data, while its question is nested under
			// "question".
			question = Question.fromJson(data.optJSONObject("question"));
			break;
		case CATEGORY_NEWS:
		case CATEGORY_NEWS_COMMENT:
			newsComment = NewsComment.fromJson(data);
			// Here the comment is the top-level data and the news item is nested under
			// "broadcast".
			broadcast = News.fromJson(data.optJSONObject("broadcast"));
			break;
		case CATEGORY_TOPIC:
			topic = Medal.fromJson(data);
			break;
		case CATEGORY_FORUM_INVITE:
		case CATEGORY_FORUM_POST:
		case CATEGORY_FORUM_THREAD:
			// time is set only for these three categories and stays 0 for all others.
			time = data.optInt("time");
			thread = CfPost.fromJson(data.optJSONObject("thread"));
			forum = Forum.fromJson(data.optJSONObject("forum"));
			// The inviter is read from the "invitor" key.
			inviter = UserInfo.fromJson(data.optJSONObject("invitor"));
			break;
		case CATEGORY_FORUM_REPLY:
			reply = CfReply.fromJson(data);
			break;
		case CATEGORY_QUESTION:
			question = Question.fromJson(data);
			break;
		case CATEGORY_POST_REPLY:
			// For post replies the whole data object is the thread, unlike the forum categories
			// above, which nest it under "thread".
			thread = CfPost.fromJson(data);
			break;
		// The contract, rating and comment categories share one shape: the contract at the top
		// level, the task under "task", plus an int rating and a string comment.
		case CATEGORY_BOUNTY_CONTRACT:
			contract = BountyContract.fromJson(data);
			task = BountyTask.fromJson(data.optJSONObject("task"));
			rating = data.optInt("rating");
			comment = data.optString("comment");
			break;
		case CATEGORY_BOUNTY_RATING:
			contract = BountyContract.fromJson(data);
			task = BountyTask.fromJson(data.optJSONObject("task"));
			rating = data.optInt("rating");
			comment = data.optString("comment");
			break;
		case CATEGORY_BOUNTY_COMMENT:
			contract = BountyContract.fromJson(data);
			task = BountyTask.fromJson(data.optJSONObject("task"));
			rating = data.optInt("rating");
			comment = data.optString("comment");
			break;
		case CATEGORY_BOUNTY_TASK:
			// A task notice parses data itself as the task and leaves contract null.
			task = BountyTask.fromJson(data);
			break;
		}
	}

}
