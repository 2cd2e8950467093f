/*
 * Shows a long toast with the network-unavailable string, using the context held by the given
 * QuestionLoader, whenever it is run.
 */
package com.lantevik.mianliao.question;

import android.widget.Toast;

import com.lantevik.mianliao.R;

class NetworkErrorToast implements Runnable {
	final QuestionLoader activity;

	NetworkErrorToast(QuestionLoader activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity.context, R.string.lgi_network_unavailable, Toast.LENGTH_LONG)
				.show();
	}
}
