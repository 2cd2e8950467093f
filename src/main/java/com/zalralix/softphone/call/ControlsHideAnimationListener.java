/*
 * Removes the call fragment's top controls from layout when their hide animation ends;
 * controlsState is left to the buttons' listener.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class ControlsHideAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	ControlsHideAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		runnable.fragment.controlsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
