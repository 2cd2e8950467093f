/*
 * Sets the fragment's mute toggle to the checked value that was fixed when this runnable was
 * built.
 */
package com.zalralix.softphone.call;

class MuteCheckRunnable implements Runnable {

	final CallFragment fragment;
	final boolean checked;

	MuteCheckRunnable(CallFragment fragment, boolean checked) {
		this.fragment = fragment;
		this.checked = checked;
	}

	@Override
	public void run() {
		fragment.muteToggle.setChecked(checked);
	}

}
