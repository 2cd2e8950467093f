/*
 * Deferred step posted by PanelToggleRunnable that calls the activity's autoHideControls once its
 * delay has passed.
 */
package com.zalralix.softphone.activity;

class HidingDelayedRunnable implements Runnable {
    final PanelToggleRunnable owner;

    HidingDelayedRunnable(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.autoHideControls();
    }
}
