package com.lantevik.mianliao.forum;

/**
 * Confirmed: deletes the record chosen in the thread list.
 */
class DeletePostConfirmListener implements Runnable {
    final CourseForumActivity activity;

    DeletePostConfirmListener(CourseForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new DeleteTask(activity.selected).executeTask();
    }
}
