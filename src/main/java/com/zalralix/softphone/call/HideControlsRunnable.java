/*
 * Runnable that calls the fragment's hideControls each time it runs.
 */
package com.zalralix.softphone.call;

class HideControlsRunnable implements Runnable {

	final CallFragment fragment;

	HideControlsRunnable(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hideControls();
	}

}
