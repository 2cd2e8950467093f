/*
 * Runnable that calls cleanup on the call screen's controller each time it runs.
 */
package com.zalralix.softphone.call;

class CallCleanupRunnable implements Runnable {

	final TouchHandler.CallScreen screen;

	CallCleanupRunnable(TouchHandler.CallScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.callController.cleanup();
	}

}
