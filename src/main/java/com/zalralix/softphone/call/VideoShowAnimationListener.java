/*
 * Makes the video layout visible as soon as its fade-in starts, so the fade from transparent to
 * opaque is drawn on screen.
 */
package com.zalralix.softphone.call;

import android.view.View;
import android.view.animation.Animation;

class VideoShowAnimationListener implements Animation.AnimationListener {

	final ControlsVisibilityRunnable runnable;

	VideoShowAnimationListener(ControlsVisibilityRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		runnable.fragment.videoLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
