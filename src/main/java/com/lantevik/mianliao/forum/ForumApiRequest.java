/*
 * Builds forum API calls on ApiAsyncTask, choosing method, action and parameters from the integer
 * requestType given at construction. Callers pick a code (4096 reply list, 8192 thumb up, 12288
 * reply, 16384 delete), attach a post, reply or content through the chained setters, then run the
 * task. getQuery, getBody and parseResponse all switch on the same code, so a new code must be
 * added to each.
 */
package com.lantevik.mianliao.forum;

import android.content.Context;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumApiRequest extends ApiAsyncTask {

	private static final String API_BASE = "api/cforum/";

	private static final String ACTION_LIST_REPLY = "list_reply_by_thread";

	private static final String ACTION_THUMB_UP = "thumb_up";

	private static final String ACTION_REPLY = "reply";

	private static final String ACTION_DELETE = "delete";

	private static final String PARAM_THREAD_ID = "thread_id=";

	private static final String PARAM_REPLY_ID = "reply_id=";

	private static final String PARAM_CONTENT = "content=";

	private static final String PARAM_FROM = "from=";

	private CfPost post;

	private CfReply reply;

	private String content;

	public ForumApiRequest(Context ctx, int requestType) {
		super(ctx, requestType);
	}

	public ForumApiRequest setPost(CfPost post) {
		this.post = post;
		return this;
	}

	public ForumApiRequest setReply(CfReply reply) {
		this.reply = reply;
		return this;
	}

	public ForumApiRequest setContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * Only 8192, 12288 and 16384 report false; 4096 and any unknown code report true.
	 */
	@Override
	protected boolean isPostRequest() {
		boolean isPost;
		switch (requestType) {
		case 8192:
		case 12288:
		case 16384:
			isPost = false;
			break;
		default:
			isPost = true;
			break;
		}
		return isPost;
	}

	@Override
	protected String getPath() {
		return API_BASE;
	}

	/**
	 * Unknown codes give a null action.
	 */
	@Override
	protected String getQuery() {
		String action;
		switch (requestType) {
		case 4096:
			action = ACTION_LIST_REPLY;
			break;
		case 8192:
			action = ACTION_THUMB_UP;
			break;
		case 12288:
			action = ACTION_REPLY;
			break;
		case 16384:
			action = ACTION_DELETE;
			break;
		default:
			action = null;
			break;
		}
		return action;
	}

	@Override
	protected String getBody() {
		StringBuilder params = new StringBuilder();
		switch (requestType) {
		case 4096:
			// With threadId 15, offset 0 and fromId 3 this yields "thread_id=15&offset=0&from=3";
			// on later pages (offset above 0) the from parameter is dropped, and a null post sends
			// thread 0.
			params.append(PARAM_THREAD_ID).append(post != null ? post.threadId : 0)
					.append("&").append("offset=").append(offset);
			if (post != null && post.fromId > 0 && offset == 0) {
				params.append("&").append(PARAM_FROM).append(post.fromId);
			}
			break;
		case 8192:
		case 16384:
			// A set reply wins over the post; with neither, the body is empty.
			if (reply != null) {
				params.append(PARAM_REPLY_ID).append(reply.replyId);
			} else if (post != null) {
				params.append(PARAM_THREAD_ID).append(post.threadId);
			}
			break;
		case 12288:
			params.append(PARAM_THREAD_ID).append(post != null ? post.threadId : 0)
					.append("&").append(PARAM_CONTENT)
					.append(Logger.urlEncode(content));
			if (reply != null) {
				params.append("&").append(PARAM_REPLY_ID).append(reply.replyId);
			}
			break;
		default:
			break;
		}
		return params.toString();
	}

	@Override
	protected Object parseResponse(MsResponse response) throws Exception {
		// Failed responses and unknown codes give null; list entries that CfReply.fromJson turns
		// into null are skipped, and thumb up and delete return the object acted on instead of
		// parsing the message.
		if (MsResponse.isSuccess(response)) {
			switch (requestType) {
			case 4096:
				JSONArray array = new JSONArray(response.message);
				List<CfReply> data = new ArrayList<CfReply>();
				CfReply item;
				for (int i = 0; i < array.length(); i++) {
					item = CfReply.fromJson(array.optJSONObject(i));
					if (item != null) {
						data.add(item);
					}
				}
				return data;
			case 8192:
			case 16384:
				return reply == null ? post : reply;
			case 12288:
				return CfReply.fromJson(new JSONObject(response.message));
			}
		}
		return null;
	}

}
