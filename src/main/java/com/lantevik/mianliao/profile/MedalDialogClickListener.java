/*
 * Makes the activity's selectedMedal primary through SetPrimaryTask. The field is read when the
 * button is clicked, so it must already hold the intended medal by then.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

class MedalDialogClickListener implements DialogInterface.OnClickListener {

	final MedalActivity activity;

	MedalDialogClickListener(MedalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.new SetPrimaryTask(activity.selectedMedal).executeTask();
	}

}
