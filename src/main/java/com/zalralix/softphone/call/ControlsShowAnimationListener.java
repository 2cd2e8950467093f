/*
 * Makes the top controls layout visible as soon as its slide-in animation starts, so the layout
 * can be seen for the whole slide down.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class ControlsShowAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	ControlsShowAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		runnable.fragment.controlsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
