/*
 * Shows or hides the call controls by animating three layouts together. The top controls slide by
 * their own height, the video fades, and the bottom buttons slide. Voice calls and calls that are
 * not in progress are always shown, whatever was requested. controlsState keeps an animation that
 * is already heading the same way from being restarted. When no animation is needed, a pending
 * update is applied right away.
 */
package com.zalralix.softphone.call;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.zalralix.softphone.PhoneCall;

class ControlsVisibilityRunnable implements Runnable {

	final CallFragment fragment;
	final boolean visible;
	/**
	 * When false, every animation gets duration 0, so the change is applied at once but still
	 * passes through the same listeners.
	 */
	final boolean animate;

	ControlsVisibilityRunnable(CallFragment fragment, boolean visible, boolean animate) {
		this.fragment = fragment;
		this.visible = visible;
		this.animate = animate;
	}

	@Override
	public void run() {
		// Always show the controls on audio calls, or during calls that aren't in progress
		boolean showControlsProcessed = visible;
		if (fragment.callType == PhoneCall.CallType.VOICE) {
			showControlsProcessed = true;
		}
		if (fragment.callState != PhoneCall.CallState.IN_PROGRESS) {
			showControlsProcessed = true;
		}
		// Showing starts only from HIDDEN or HIDING. A repeated show while PRESENTING or PRESENTED
		// falls through to the pending-update branch instead.
		if (showControlsProcessed && (fragment.controlsState == CallFragment.ControlsState.HIDDEN || fragment.controlsState == CallFragment.ControlsState.HIDING)) {
			// Present the menu
			fragment.controlsState = CallFragment.ControlsState.PRESENTING;

			// Slide the top section down
			AnimationSet controlsShowAnimation = new AnimationSet(true);
			// Y goes from -1.0 to 0.0 of the view's own height, so the top section starts fully
			// above its place and ends in place.
			Animation controlsShow = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			);
			controlsShow.setDuration(animate ? 500 : 0);
			controlsShowAnimation.addAnimation(controlsShow);

			// Fade in the video
			AnimationSet videoShowAnimation = new AnimationSet(true);
			Animation fadeInVideo = new AlphaAnimation(0, 1);
			fadeInVideo.setDuration(animate ? 500 : 0);
			videoShowAnimation.addAnimation(fadeInVideo);

			// Slide the bottom section up
			AnimationSet buttonsShowAnimation = new AnimationSet(true);
			// The buttons start one full height below their place and slide up into it.
			Animation buttonsShow = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			);
			buttonsShow.setDuration(animate ? 500 : 0);
			buttonsShowAnimation.addAnimation(buttonsShow);

			// The listeners are attached before startAnimation so that their onAnimationStart
			// callbacks see each animation begin.
			controlsShowAnimation.setAnimationListener(new ControlsShowAnimationListener(this));
			videoShowAnimation.setAnimationListener(new VideoShowAnimationListener(this));
			buttonsShowAnimation.setAnimationListener(new ButtonsShowAnimationListener(this));
			fragment.controlsLayout.startAnimation(controlsShowAnimation);
			fragment.videoLayout.startAnimation(videoShowAnimation);
			fragment.buttonsLayout.startAnimation(buttonsShowAnimation);
		} else if (!showControlsProcessed && (fragment.controlsState == CallFragment.ControlsState.PRESENTED || fragment.controlsState == CallFragment.ControlsState.PRESENTING)) {
			// Hide the menu
			fragment.controlsState = CallFragment.ControlsState.HIDING;

			// Mirrors the show case: the top moves to -1.0 of its height, the video fades from 1
			// to 0, and the buttons move to +1.0. This runs only from PRESENTED or PRESENTING.
			AnimationSet controlsHideAnimation = new AnimationSet(true);
			Animation controlsHide = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f
			);
			controlsHide.setDuration(animate ? 500 : 0);
			controlsHideAnimation.addAnimation(controlsHide);

			AnimationSet videoHideAnimation = new AnimationSet(true);
			Animation fadeOutVideo = new AlphaAnimation(1, 0);
			fadeOutVideo.setDuration(animate ? 500 : 0);
			videoHideAnimation.addAnimation(fadeOutVideo);

			AnimationSet buttonsHideAnimation = new AnimationSet(true);
			Animation buttonsHide = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f
			);
			buttonsHide.setDuration(animate ? 500 : 0);
			buttonsHideAnimation.addAnimation(buttonsHide);

			controlsHideAnimation.setAnimationListener(new ControlsHideAnimationListener(this));
			videoHideAnimation.setAnimationListener(new VideoHideAnimationListener(this));
			buttonsHideAnimation.setAnimationListener(new ButtonsHideAnimationListener(this));
			fragment.controlsLayout.startAnimation(controlsHideAnimation);
			fragment.videoLayout.startAnimation(videoHideAnimation);
			fragment.buttonsLayout.startAnimation(buttonsHideAnimation);
		} else if (fragment.pendingUpdate) {
			// Neither animation started, so the flagged update is applied now.
			fragment.updateControls();
		}

		// Stores the caller's request, not the overridden value, so a voice call asked to hide
		// records false even though its controls stay shown.
		fragment.lastVisible = visible;
	}

}
