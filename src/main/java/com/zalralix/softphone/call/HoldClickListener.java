/*
 * Forwards a click on its view to the fragment's onHoldToggleClick, passing along the clicked
 * view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class HoldClickListener implements View.OnClickListener {

	final CallFragment fragment;

	HoldClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onHoldToggleClick(v);
	}

}
