/*
 * When run, shows the activity's progress indicator and starts a ForumApiRequest for the
 * activity's post and reply, with the activity as its callback.
 */
package com.lantevik.mianliao.forum;

class ForumPostDetailsRunnable implements Runnable {
    final ForumPostDetailsActivity activity;

    ForumPostDetailsRunnable(ForumPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getProgress().show();
        (new ForumApiRequest(this.activity, 16384)).setPost(this.activity.post).setReply(this.activity.reply).setCallback(this.activity).start(new Void[0]);
    }
}
