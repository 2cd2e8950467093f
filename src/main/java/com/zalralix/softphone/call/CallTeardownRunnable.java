/*
 * Runnable that calls teardown on the call screen's controller each time it runs.
 */
package com.zalralix.softphone.call;

class CallTeardownRunnable implements Runnable {

	final TouchHandler.CallScreen screen;

	CallTeardownRunnable(TouchHandler.CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.callController.teardown();
	}

}
