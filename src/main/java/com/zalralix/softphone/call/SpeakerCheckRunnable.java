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
		// With no call, only the toggle changes and no hold state is sent.
		if (fragment.phoneCall != null) {
			fragment.phoneCall.setHold(checked);
		}
	}

}
