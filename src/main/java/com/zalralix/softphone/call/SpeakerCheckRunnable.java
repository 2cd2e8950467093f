package com.zalralix.softphone.call;

class SpeakerCheckRunnable implements Runnable {

	final CallFragment fragment;
	final boolean checked;

	SpeakerCheckRunnable(CallFragment fragment, boolean checked) {
		this.fragment = fragment;
		this.checked = checked;
	}

	@Override
	public void run() {
		fragment.holdToggle.setChecked(checked);
		// With no call, only the toggle changes and the speakerphone is not switched.
		if (fragment.phoneCall != null) {
			fragment.phoneCall.setSpeakerphoneOn(checked);
		}
	}

}
