package com.lantevik.mianliao.data;

import org.json.JSONObject;

/**
 * One statement of the true/false quiz: its text, whether it is true (answer 1) or false (0), and
 * the comment that explains it; or the end marker that follows the last one. The user's answer is
 * kept for isCorrect.
 */
public class Question2 {

	private static final int NO_ANSWER = -1;

	public int id;
	private String content;
	private int answer;
	private String comment;
	private boolean end;
	private int userAnswer = NO_ANSWER;

	/**
	 * {"id", "content", "answer" (1 true, 0 false), "comment"}, or {"end": true} after the last
	 * one. Null for null JSON.
	 */
	public static Question2 fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		Question2 question = new Question2();
		question.end = json.optBoolean("end");
		question.id = json.optInt("id");
		question.content = json.optString("content");
		question.answer = json.optInt("answer");
		question.comment = json.optString("comment");
		return question;
	}

	/**
	 * The user's answer: 1 for true, 0 for false.
	 */
	public void setAnswer(int answer) {
		userAnswer = answer;
	}

	public boolean isCorrect() {
		return userAnswer == answer;
	}

	public CharSequence getContent() {
		return content;
	}

	public CharSequence getComment() {
		return comment;
	}

	public boolean isEnd() {
		return end;
	}
}
