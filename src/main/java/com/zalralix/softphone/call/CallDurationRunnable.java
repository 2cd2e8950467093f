/*
 * Ticker that reschedules itself to run every second and writes the elapsed time of an in-progress
 * call into the duration view as minutes and seconds.
 */
package com.zalralix.softphone.call;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.zalralix.softphone.PhoneCall;

class CallDurationRunnable implements Runnable {

	final CallFragment fragment;

	CallDurationRunnable(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Date now = new Date();
		Date startTime = null;
		if (fragment.phoneCall != null) {
			startTime = fragment.phoneCall.getStartTime();
		}
		if (fragment.callState == PhoneCall.CallState.IN_PROGRESS && startTime != null) {
			long diff = now.getTime() - startTime.getTime();

			long timeSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

			// Calculate minutes and seconds
			long seconds = timeSeconds % 60;
			// For example, 125 s gives seconds 5 and minutes 2, shown as "2:05"; the minutes never
			// wrap into hours.
			long minutes = (timeSeconds - seconds) / 60;

			fragment.durationView.setText(String.format("%d:%02d", minutes, seconds));
		}
		// The runnable reposts itself even when nothing was shown, so it keeps running until it is
		// removed from the handler.
		fragment.handler.postDelayed(this, 1000);
	}

}
