/*
 * Removes the call screen's middle panel from layout when its hide animation ends; unlike the
 * bottom panel's listener it leaves panelState alone.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import android.view.animation.Animation;

class MiddlePanelHideAnimListener implements Animation.AnimationListener {
    final PanelToggleRunnable owner;

    MiddlePanelHideAnimListener(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.middlePanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
