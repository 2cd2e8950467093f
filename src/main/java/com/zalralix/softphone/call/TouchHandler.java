package com.zalralix.softphone.call;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sorts the touches on the call screen's video: a gesture that starts on the primary view (the
 * local camera preview) goes to onPrimaryTouch, any other to onSecondaryTouch. The sort is made
 * when a finger goes down and holds until reset().
 */
class TouchHandler implements View.OnTouchListener {

	interface TouchListener {
		boolean onPrimaryTouch(MotionEvent event);

		boolean onSecondaryTouch(MotionEvent event);
	}

	/**
	 * A screen whose call controller can be cleaned up or torn down from a posted Runnable.
	 */
	static class CallScreen {
		Controller callController;

		interface Controller {
			void cleanup();

			void teardown();
		}
	}

	private final View primaryView;
	private final TouchListener listener;
	private final Rect hitRect = new Rect();
	private Boolean primary;

	TouchHandler(View primaryView, TouchListener listener) {
		this.primaryView = primaryView;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			primaryView.getHitRect(hitRect);
			primary = primaryView.getVisibility() == View.VISIBLE
					&& hitRect.contains((int) event.getX(), (int) event.getY());
		}
		if (primary == null) {
			return false;
		}
		return primary ? listener.onPrimaryTouch(event) : listener.onSecondaryTouch(event);
	}

	void reset() {
		primary = null;
	}

}
