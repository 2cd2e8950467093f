/*
 * Forwards a click on its view to the fragment's onCallButtonClick, passing along the clicked
 * view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class CallButtonClickListener implements View.OnClickListener {

	final CallFragment fragment;

	CallButtonClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onCallButtonClick(v);
	}

}
