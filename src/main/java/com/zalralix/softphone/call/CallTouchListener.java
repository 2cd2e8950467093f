/*
 * Touch handler for the call screen. Lifting a primary touch resets the touch helper, lifting a
 * secondary one shows the controls, and every event is reported as consumed.
 */
package com.zalralix.softphone.call;

import android.view.MotionEvent;

class CallTouchListener implements TouchHandler.TouchListener {

	final CallFragment fragment;

	CallTouchListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPrimaryTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.touchHelper.reset();
		}
		return true;
	}

	@Override
	public boolean onSecondaryTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.showControls();
		}
		return true;
	}

}
