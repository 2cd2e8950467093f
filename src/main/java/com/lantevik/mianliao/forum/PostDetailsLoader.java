/*
 * Shows the activity's loading dialog, then sends a request for its current post and reply,
 * reporting back to the activity.
 */
package com.lantevik.mianliao.forum;

class PostDetailsLoader implements Runnable {

	final ForumPostDetailsActivity activity;

	PostDetailsLoader(ForumPostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getLoadingDialog().show();
		// 16384: delete request
		ForumApiRequest task = new ForumApiRequest(activity, 16384);
		task.setPost(activity.post).setReply(activity.reply)
				.setCallback(activity).executeTask(new Void[0]);
	}
}
