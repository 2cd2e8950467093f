/*
 * Orders feedback messages by ascending time, so sorting puts the oldest first and the newest at
 * the end of the list.
 */
package com.lantevik.mianliao.feedback;

import com.lantevik.mianliao.data.Message;

import java.util.Comparator;

class TimeComparator implements Comparator {
	final FeedbackActivity activity;

	TimeComparator(FeedbackActivity feedbackactivity) {
		super();
		activity = feedbackactivity;
	}

	public int compare(Object obj, Object obj1) {
		return compareByTime((Message) obj, (Message) obj1);
	}

	public int compareByTime(Message message, Message message1) {
		return (int) (message.time - message1.time);
	}
}
