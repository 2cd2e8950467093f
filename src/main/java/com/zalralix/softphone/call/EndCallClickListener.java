/*
 * Forwards a click on its view to the fragment's onEndCallClick, passing along the clicked view.
 */
package com.zalralix.softphone.call;

import android.view.View;

class EndCallClickListener implements View.OnClickListener {

	final CallFragment fragment;

	EndCallClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onEndCallClick(v);
	}

}
