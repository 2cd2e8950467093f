/*
 * Reacts to the start of the bottom panel's show animation, which PanelToggleRunnable builds. It
 * makes the panel visible, marks the panel state PRESENTED and, if an auto-hide was requested,
 * schedules one on the UI handler a second later.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import android.view.animation.Animation;

class BottomPanelAnimListener implements Animation.AnimationListener {
    final PanelToggleRunnable owner;

    BottomPanelAnimListener(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.activity.bottomPanel.setVisibility(View.VISIBLE);
        owner.activity.panelState = CallActivity.PanelState.PRESENTED;
        // The flag is cleared after posting, so each request produces only one delayed auto-hide.
        if (owner.activity.autoHidePending) {
            Runnable hideRunnable = new PresentedDelayedRunnable(this);
            owner.activity.uiHandler.postDelayed(hideRunnable, 1000);
            owner.activity.autoHidePending = false;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
