/*
 * Forwards a click on its view to the fragment's onSpeakerToggleClick, passing along the clicked
 * view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {

	final CallFragment fragment;

	SpeakerClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onSpeakerToggleClick(v);
	}

}
