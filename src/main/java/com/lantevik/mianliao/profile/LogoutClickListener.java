/*
 * Logout confirm handler that only asks the shared ConnectionManager to disconnect.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

import com.lantevik.mianliao.connection.ConnectionManager;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final ProfileActivity activity;

	LogoutClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing state and finishing are left to LogoutCallback, so they run only once the
		// disconnect completes.
		ConnectionManager.getInstance(activity.getApplicationContext()).disconnect(
				new LogoutCallback(this));
	}

}
