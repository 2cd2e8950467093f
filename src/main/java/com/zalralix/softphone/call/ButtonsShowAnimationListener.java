/*
 * Runs when the bottom buttons start sliding in. It makes them visible, marks the controls as
 * PRESENTED and applies a flagged pending update.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class ButtonsShowAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	ButtonsShowAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		runnable.fragment.buttonsLayout.setVisibility(View.VISIBLE);
		// The state becomes PRESENTED when the slide starts, not when it ends, so a pending update
		// can be applied at once.
		runnable.fragment.controlsState = CallFragment.ControlsState.PRESENTED;
		if (runnable.fragment.pendingUpdate) {
			runnable.fragment.updateControls();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
