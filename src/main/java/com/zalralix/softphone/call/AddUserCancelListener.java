/*
 * Handler for Cancel in the add-user dialog; pressing it runs no code of its own.
 */
package com.zalralix.softphone.call;

import android.content.DialogInterface;

class AddUserCancelListener implements DialogInterface.OnClickListener {

	final AddUserClickListener listener;

	AddUserCancelListener(AddUserClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Canceled.
	}

}
