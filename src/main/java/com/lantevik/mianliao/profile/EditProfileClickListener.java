/*
 * Opens EditProfileActivity with the current userInfo in the extra "extra_full_user_info".
 */
package com.lantevik.mianliao.profile;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	EditProfileClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), EditProfileActivity.class);
		intent.putExtra("extra_full_user_info", activity.userInfo);
		// Request code 100 is the value the activity's onActivityResult sees when the editor
		// returns.
		activity.startActivityForResult(intent, 100);
	}

}
