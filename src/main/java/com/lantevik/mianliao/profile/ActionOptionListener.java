/*
 * Handles a pick in the profile's action-options dialog. When there is no connection it only shows
 * a toast. Otherwise item 0 adds or removes the friend and item 1 blocks or unblocks the user, and
 * the friend manager's current state decides which way each one goes.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ConnectionManager;

class ActionOptionListener implements DialogInterface.OnClickListener {

	final ProfileActivity activity;

	ActionOptionListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This check runs before the switch, so no task or dialog starts while disconnected.
		if (!ConnectionManager.getInstance(activity.getApplicationContext()).isConnected()) {
			activity.showToast(R.string.disconnected);
			return;
		}
		switch (which) {
		case 0:
			// Add friend / Delete friend
			if (activity.friendManager.isContact(activity.userInfo.jid)) {
				// Removing a contact needs a confirmation dialog, but adding one (below) starts
				// its task at once.
				activity.showRemoveFriendDialog();
			} else {
				activity.new AddFriendTask().executeTask();
			}
			break;
		case 1:
			// Un-block / Block
			if (activity.friendManager.isBlacklisted(activity.userInfo.jid)) {
				// Unblocking runs the task with false straight away, while blocking goes through a
				// dialog first.
				activity.new FriendshipTask(false).executeTask();
			} else {
				activity.showBlockDialog();
			}
			break;
		}
	}

}
