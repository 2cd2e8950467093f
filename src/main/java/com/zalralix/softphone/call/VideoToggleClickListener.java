/*
 * Asks the current call to switch to voice when the fragment's callType is VIDEO, and to video for
 * any other value.
 */
package com.zalralix.softphone.call;

import android.view.View;

import com.zalralix.softphone.PhoneCall;

class VideoToggleClickListener implements View.OnClickListener {

	final CallFragment fragment;

	VideoToggleClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.callType == PhoneCall.CallType.VIDEO) {
			fragment.phoneCall.setCallType(PhoneCall.CallType.VOICE);
		} else {
			fragment.phoneCall.setCallType(PhoneCall.CallType.VIDEO);
		}
		// The button is disabled after each request, and this listener never enables it again.
		fragment.videoButton.setEnabled(false);
	}

}
