/*
 * Handles Ok in the add-user dialog by turning the typed text into a User and adding it as a
 * participant of the fragment's current call.
 */
package com.zalralix.softphone.call;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalralix.softphone.User;

class AddUserOkListener implements DialogInterface.OnClickListener {

	final AddUserClickListener listener;
	final EditText text;

	AddUserOkListener(AddUserClickListener listener, EditText text) {
		this.listener = listener;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String username = text.getText().toString();

		// An empty entry adds no one, but text made only of spaces still passes this check.
		if (username.equals("")) {
			return;
		} else {
			User user = new User(username, "Example user");
			listener.fragment.phoneCall.addParticipant(user);
		}
	}

}
