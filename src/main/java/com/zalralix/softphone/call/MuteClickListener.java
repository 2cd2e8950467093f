/*
 * Forwards a click on its view to the fragment's onMuteButtonClick, passing along the clicked
 * view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class MuteClickListener implements View.OnClickListener {

	final CallFragment fragment;

	MuteClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onMuteButtonClick(v);
	}

}
