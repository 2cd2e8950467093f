/*
 * Ends the hiding of the call fragment's buttons: they leave the layout, the controls count as
 * HIDDEN, and any redraw that updateControls deferred meanwhile runs.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class ButtonsHideAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	ButtonsHideAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		runnable.fragment.buttonsLayout.setVisibility(View.GONE);
		// As when showing, the buttons' animation marks the whole set and applies deferred
		// control updates.
		runnable.fragment.controlsState = CallFragment.ControlsState.HIDDEN;
		// updateControls returns early while HIDING, so it must run after the state change above
		// or it would only defer itself again.
		if (runnable.fragment.pendingUpdate) {
			runnable.fragment.updateControls();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
