package com.lantevik.mianliao.question;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantevik.mianliao.data.Question2;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;

/**
 * Hands out the quiz statements in order, one ahead: nextQuestion makes the prefetched one (or one
 * fetched now) current, prefetch gets the one after the current. Both block, so they run on
 * background threads. Between stop and start no result is taken.
 */
class QuestionLoader {

	final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Question2 currentQuestion;
	private Question2 nextQuestion;
	private boolean running;

	QuestionLoader(Context context) {
		this.context = context;
	}

	synchronized void start() {
		running = true;
	}

	synchronized void stop() {
		running = false;
	}

	synchronized Question2 getCurrentQuestion() {
		return currentQuestion;
	}

	/**
	 * The question after the current one; null when it can't be had (a network error is toasted)
	 * or the loader is stopped.
	 */
	Question2 nextQuestion() {
		Question2 question;
		Question2 current;
		synchronized (this) {
			question = nextQuestion;
			nextQuestion = null;
			current = currentQuestion;
		}
		if (question == null) {
			question = fetchAfter(current);
			if (question == null) {
				if (isRunning()) {
					mainHandler.post(new NetworkErrorToast(this));
				}
				return null;
			}
		}
		synchronized (this) {
			if (!running) {
				return null;
			}
			currentQuestion = question;
			nextQuestion = null;
		}
		return question;
	}

	/**
	 * Fetches the question after the current one unless it is there already or the current one
	 * is the end. A failure is left for nextQuestion to find.
	 */
	void prefetch() {
		Question2 current;
		synchronized (this) {
			current = currentQuestion;
			if (nextQuestion != null || (current != null && current.isEnd())) {
				return;
			}
		}
		Question2 question = fetchAfter(current);
		synchronized (this) {
			if (running && question != null && current == currentQuestion) {
				nextQuestion = question;
			}
		}
	}

	private synchronized boolean isRunning() {
		return running;
	}

	private Question2 fetchAfter(Question2 question) {
		int lastId = question == null ? 0 : question.id;
		MsResponse response = ApiClient.request(context, ApiUrls.QUIZ_NEXT, "last_id=" + lastId);
		return MsResponse.isSuccess(response) ? Question2.fromJson(response.getResponseJson())
				: null;
	}
}
