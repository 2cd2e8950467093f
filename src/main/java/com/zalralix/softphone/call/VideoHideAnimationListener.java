/*
 * Removes the call fragment's middle video overlay from layout once its hide animation ends,
 * changing no other state.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class VideoHideAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	VideoHideAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		runnable.fragment.videoLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
