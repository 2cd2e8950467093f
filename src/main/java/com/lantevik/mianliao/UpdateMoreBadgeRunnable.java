/*
 * Marks the More tab in MainActivity's navigation when either counter 0 or counter 1 has unread
 * items, the same two counters that drive the chat and notice badges.
 */
package com.lantevik.mianliao;

class UpdateMoreBadgeRunnable implements Runnable {
    final MainActivity activity;

    UpdateMoreBadgeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean moreUnread = UnreadCounts.hasUnread(0) || UnreadCounts.hasUnread(1);
        activity.setNaviChecked(R.id.nb_more, moreUnread);
    }
}
