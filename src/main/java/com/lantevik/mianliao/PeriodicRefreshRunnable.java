/*
 * Refreshes news and notices for MainActivity every 20 seconds.
 */
package com.lantevik.mianliao;

class PeriodicRefreshRunnable implements Runnable {
    final MainActivity activity;

    PeriodicRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // reschedule refresh message
        if (!activity.newsManager.isRefreshing()) {
            // Skipped while a news refresh is still running, so a new one is not started on top of
            // it.
            activity.newsManager.refresh();
        }
        activity.noticeManager.refresh();
        // Each run re-posts itself 20000 ms later, so the loop keeps going while it stays queued
        // on the handler.
        activity.handler.postDelayed(this, 20000);
    }
}
