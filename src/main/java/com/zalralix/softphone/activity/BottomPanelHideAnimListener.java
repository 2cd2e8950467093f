/*
 * Finishes hiding the call screen's bottom panel: when its hide animation ends, the panel leaves
 * the layout and the activity's panel state becomes HIDDEN, the only state from which a tap on the
 * remote video shows the panels again.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import android.view.animation.Animation;

class BottomPanelHideAnimListener implements Animation.AnimationListener {
    final PanelToggleRunnable owner;

    BottomPanelHideAnimListener(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.bottomPanel.setVisibility(View.GONE);
        // The bottom panel's listener alone advances panelState, as when showing.
        owner.activity.panelState = CallActivity.PanelState.HIDDEN;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
