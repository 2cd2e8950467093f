/*
 * When the feedback input gains focus, scrolls the activity's list to its last row, the newest
 * message after time sorting.
 */
package com.lantevik.mianliao.feedback;

import android.view.View;
import android.widget.ListView;

class FocusListener implements android.view.View.OnFocusChangeListener {
	final FeedbackActivity activity;

	FocusListener(FeedbackActivity feedbackactivity) {
		super();
		activity = feedbackactivity;
	}

	public void onFocusChange(View view, boolean flag) {
		if(flag)
			((ListView) activity.listView.getRefreshableView())
                    .setSelection(activity.feedbacks.size() - 1);
	}
}
