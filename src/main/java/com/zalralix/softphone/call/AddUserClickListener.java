/*
 * When its view is clicked, builds and shows an alert dialog with a single text field. Ok is wired
 * to AddUserOkListener and Cancel to AddUserCancelListener.
 */
package com.zalralix.softphone.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class AddUserClickListener implements View.OnClickListener {

	final CallFragment fragment;

	AddUserClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());

		alert.setTitle("Add User");
		alert.setMessage("");

		// Set an EditText view to get user input
		final EditText input = new EditText(fragment.getActivity());
		alert.setView(input);

		// The same EditText instance goes to the Ok handler, so it can read the typed text after
		// the dialog is confirmed.
		alert.setPositiveButton("Ok", new AddUserOkListener(this, input));

		alert.setNegativeButton("Cancel", new AddUserCancelListener(this));

		alert.show();
	}

}
