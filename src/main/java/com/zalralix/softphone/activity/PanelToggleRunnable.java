/*
 * Shows or hides the call screen's top, middle and bottom panels with matched slide and fade
 * animations, using the activity's shared panelState to avoid restarting a transition. A voice
 * call, or any state other than IN_PROGRESS, forces the panels to show whatever was requested.
 * Showing sets PRESENTING, and the show listeners later make the panels visible and set PRESENTED.
 * Hiding sets HIDING and passes the rest of the work to the hide listeners. When no transition is
 * needed but an auto-hide is pending, it schedules one a second later instead.
 */
package com.zalralix.softphone.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.zalralix.softphone.PhoneCall;

class PanelToggleRunnable implements Runnable {
    final CallActivity activity;
    /**
     * The requested visibility; it is stored in controlsVisible even when the call type or state
     * overrides it.
     */
    final boolean visible;
    /**
     * When false, each animation gets a duration of 0 instead of 500 ms, so the change lands at
     * once.
     */
    final boolean animated;

    PanelToggleRunnable(CallActivity activity, boolean visible, boolean animated) {
        this.activity = activity;
        this.visible = visible;
        this.animated = animated;
    }

    @Override
    public void run() {
        boolean expanded = visible;
        if (activity.callType == PhoneCall.CallType.VOICE) {
            expanded = true;
        }
        if (activity.callState != CallActivity.CallState.IN_PROGRESS) {
            expanded = true;
        }
        // A show starts only from HIDDEN or HIDING. A repeat request while PRESENTING or PRESENTED
        // starts nothing new, while HIDING lets a show interrupt a hide that is still running.
        if (expanded && (activity.panelState == CallActivity.PanelState.HIDDEN || activity.panelState == CallActivity.PanelState.HIDING)) {
            activity.panelState = CallActivity.PanelState.PRESENTING;
            AnimationSet topAnim = new AnimationSet(true);
            // The top panel slides down from one of its own heights above its place (Y from -1.0
            // to 0.0, relative to itself). The bottom panel rises from 1.0 below.
            Animation topTransAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f );
            topTransAnim.setDuration(animated ? 500 : 0);
            topAnim.addAnimation(topTransAnim);

            // The middle panel fades in from alpha 0 to 1 rather than sliding.
            AnimationSet middleAnim = new AnimationSet(true);
            Animation middleTransAnim = new AlphaAnimation(0.0f, 1.0f);
            middleTransAnim.setDuration(animated ? 500 : 0);
            middleAnim.addAnimation(middleTransAnim);

            AnimationSet bottomAnim = new AnimationSet(true);
            Animation bottomTransAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f );
            bottomTransAnim.setDuration(animated ? 500 : 0);
            bottomAnim.addAnimation(bottomTransAnim);

            // Listeners are attached before the animations start, so the start callbacks can set
            // visibility and PRESENTED.
            topAnim.setAnimationListener(new TopPanelAnimListener(this));
            middleAnim.setAnimationListener(new MiddlePanelAnimListener(this));
            bottomAnim.setAnimationListener(new BottomPanelAnimListener(this));

            activity.topPanel.startAnimation(topAnim);
            activity.middlePanel.startAnimation(middleAnim);
            activity.bottomPanel.startAnimation(bottomAnim);
        } else if (!expanded && (activity.panelState == CallActivity.PanelState.PRESENTED || activity.panelState == CallActivity.PanelState.PRESENTING)) {
            activity.panelState = CallActivity.PanelState.HIDING;
            AnimationSet topAnim = new AnimationSet(true);
            Animation topTransAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f );
            topTransAnim.setDuration(animated ? 500 : 0);
            topAnim.addAnimation(topTransAnim);

            AnimationSet middleAnim = new AnimationSet(true);
            Animation middleTransAnim = new AlphaAnimation(1.0f, 0.0f);
            middleTransAnim.setDuration(animated ? 500 : 0);
            middleAnim.addAnimation(middleTransAnim);

            AnimationSet bottomAnim = new AnimationSet(true);
            Animation bottomTransAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f );
            bottomTransAnim.setDuration(animated ? 500 : 0);
            bottomAnim.addAnimation(bottomTransAnim);

            topAnim.setAnimationListener(new TopPanelHideAnimListener(this));
            middleAnim.setAnimationListener(new MiddlePanelHideAnimListener(this));
            bottomAnim.setAnimationListener(new BottomPanelHideAnimListener(this));

            activity.topPanel.startAnimation(topAnim);
            activity.middlePanel.startAnimation(middleAnim);
            activity.bottomPanel.startAnimation(bottomAnim);
        } else if (activity.autoHidePending) {
            Runnable hideRunnable = new HidingDelayedRunnable(this);
            activity.uiHandler.postDelayed(hideRunnable, 1000);
            activity.autoHidePending = false;
        }
        // This is stored after the branches, so a forced show still records the caller's request.
        // For example, visible=false on a voice call keeps the panels shown but sets
        // controlsVisible to false.
        activity.controlsVisible = visible;
    }
}
