/*
 * Calls setControlsVisible(false, true) on the activity when run, so it can be posted to a handler
 * as a deferred step.
 */
package com.zalralix.softphone.activity;

class ControlsRefresher implements Runnable {
    final CallActivity activity;

    ControlsRefresher(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setControlsVisible(false, true);
    }
}
