/*
 * Handles the outdated-version dialog's button by opening the app URL from string resources in a
 * browser, then closing the login screen.
 */
package com.lantevik.mianliao.login;

import android.content.DialogInterface;
import android.net.Uri;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

class AppUrlDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	AppUrlDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Logger.startBrowser(activity, Uri.parse(activity
				.getString(R.string.app_url)), null, 0);
		activity.finish();
	}
}
