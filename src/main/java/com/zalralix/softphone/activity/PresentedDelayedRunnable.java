/*
 * Deferred step posted by BottomPanelAnimListener. It reaches the activity through the listener's
 * toggle owner and calls autoHideControls.
 */
package com.zalralix.softphone.activity;

class PresentedDelayedRunnable implements Runnable {
    final BottomPanelAnimListener owner;

    PresentedDelayedRunnable(BottomPanelAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.autoHideControls();
    }
}
