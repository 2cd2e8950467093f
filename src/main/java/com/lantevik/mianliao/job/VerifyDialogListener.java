/*
 * Opens the identity verification screen from a dialog button. Which button was pressed is
 * ignored, so every button wired to this listener does the same thing.
 */
package com.lantevik.mianliao.job;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantevik.mianliao.profile.IdVerifyActivity;

class VerifyDialogListener implements DialogInterface.OnClickListener {
	final JobDetailActivity activity;

	VerifyDialogListener(JobDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(
				activity.getApplicationContext(), IdVerifyActivity.class));
	}
}
