/*
 * Click handler that only asks the profile activity to show its action options; the clicked view
 * is ignored.
 */
package com.lantevik.mianliao.profile;

import android.view.View;

class ProfileButtonClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ProfileButtonClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showActionOptions();
	}

}
