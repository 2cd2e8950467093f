/*
 * Posts an update_password action to "api/user" in the background, with both passwords passed
 * through Logger.encode. Back on the main thread it hides the title bar progress and acts on the
 * response code.
 */
package com.lantevik.mianliao.profile;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

class UpdatePasswordTask extends BaseAsyncTask<Void, Void, MsResponse> {

	final UpdatePasswordActivity activity;
	final String oldPassword;
	final String newPassword;

	UpdatePasswordTask(UpdatePasswordActivity activity, String oldPassword, String newPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected MsResponse doInBackground(Void... params) {
		return sendUpdate();
	}

	@Override
	protected void onPostExecute(MsResponse response) {
		handleUpdateResult(response);
	}

	protected MsResponse sendUpdate(Void... params) {
		String action = "update_password";
		String args = "old_pwd=" + Logger.encode(oldPassword) + "&new_pwd=" + Logger.encode(newPassword);
		return ApiClient.post(activity.getApplicationContext(), "api/user", action, args);
	}

	protected void handleUpdateResult(MsResponse response) {
		activity.getTitleBar().hideProgress();
		// Code 1 shows a success toast and closes the screen. Code 203 shows a wrong old password
		// toast, and any other code shows a general failure toast.
		if (response.code == 1) {
			activity.showToast(R.string.prof_update_password_success);
			activity.finish();
		} else {
			// The right button is re-enabled only on failure, so the user can submit again.
			activity.getTitleBar().setRightButtonEnabled(true);
			if (response.code == 203) {
				activity.showToast(R.string.prof_old_password_wrong);
			} else {
				activity.showToast(R.string.prof_update_password_failed);
			}
		}
	}

}
