/*
 * Sets the fragment's hold toggle to the checked value that was fixed when this runnable was
 * built.
 */
package com.zalralix.softphone.call;

class HoldCheckRunnable implements Runnable {

	final CallFragment fragment;
	final boolean checked;

	HoldCheckRunnable(CallFragment fragment, boolean checked) {
		this.fragment = fragment;
		this.checked = checked;
	}

	@Override
	public void run() {
		fragment.holdToggle.setChecked(checked);
	}

}
