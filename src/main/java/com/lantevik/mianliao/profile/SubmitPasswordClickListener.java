/*
 * Click handler that only calls UpdatePasswordActivity.submit; the clicked view is ignored.
 */
package com.lantevik.mianliao.profile;

import android.view.View;

class SubmitPasswordClickListener implements View.OnClickListener {

	final UpdatePasswordActivity activity;

	SubmitPasswordClickListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
