/*
 * Listener for the middle panel's fade-in set, built by PanelToggleRunnable. It makes the panel
 * visible as the animation starts, so the fade from transparent can be seen. End and repeat
 * callbacks do nothing.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import android.view.animation.Animation;

class MiddlePanelAnimListener implements Animation.AnimationListener {
    final PanelToggleRunnable owner;

    MiddlePanelAnimListener(PanelToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.activity.middlePanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
