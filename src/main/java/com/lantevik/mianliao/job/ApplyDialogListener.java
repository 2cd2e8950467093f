/*
 * Starts the job application task from the confirmation dialog. The positive button runs ApplyTask
 * with true, the negative button runs it with false, and any other button does nothing.
 */
package com.lantevik.mianliao.job;

import android.content.DialogInterface;

class ApplyDialogListener implements DialogInterface.OnClickListener {
	final JobDetailActivity activity;

	ApplyDialogListener(JobDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.new ApplyTask(true).executeTask(new Void[0]);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.new ApplyTask(false).executeTask(new Void[0]);
			break;
		}
	}
}
