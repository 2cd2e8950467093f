/*
 * Listener for the top panel's slide-in set, built by PanelToggleRunnable. It makes the panel
 * visible as the animation begins, so the slide down from above is drawn. End and repeat callbacks
 * do nothing.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import android.view.animation.Animation;

class TopPanelAnimListener implements Animation.AnimationListener {
    final PanelToggleRunnable owner;

    TopPanelAnimListener(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.activity.topPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
