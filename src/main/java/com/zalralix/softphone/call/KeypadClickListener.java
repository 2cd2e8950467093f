/*
 * Forwards a click on its view to the fragment's onKeypadClick, passing along the clicked view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class KeypadClickListener implements View.OnClickListener {

	final CallFragment fragment;

	KeypadClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onKeypadClick(v);
	}

}
