/*
 * Closes the given InactiveActivity when run, wherever the Runnable is queued.
 */
package com.lantevik.mianliao;

class FinishRunnable implements Runnable {
    final InactiveActivity activity;

    FinishRunnable(InactiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
