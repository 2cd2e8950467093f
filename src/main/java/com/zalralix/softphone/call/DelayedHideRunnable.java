/*
 * When run, hides the controls with animation, but only while the fragment's autoHide flag is set.
 */
package com.zalralix.softphone.call;

class DelayedHideRunnable implements Runnable {

	final CallFragment fragment;

	DelayedHideRunnable(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.autoHide) {
			fragment.showControls(false, true);
		}
	}

}
