/*
 * Asks the server whether the username in AccountBasicActivity's form is free. While the request
 * runs, the confirm button is disabled and the title bar shows progress. On success the name is
 * recorded as checkedUsername and AccountOptActivity is started; on failure a toast built from the
 * reply code is shown. The button is re-enabled in both cases.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

class UsernameCheckTask extends BaseAsyncTask {

  final AccountBasicActivity activity;

  UsernameCheckTask(AccountBasicActivity activity) {
    this.activity = activity;
  }

  @Override protected Object doInBackground(Object[] os) {
    return requestUsernameCheck((Void[]) os);
  }

  @Override protected void onPostExecute(Object o) {
    handleUsernameCheck((MsResponse) o);
  }

  @Override protected void onPreExecute() {
    activity.getTitleBar().showProgress();
    activity.findViewById(R.id.btn_confirm).setEnabled(false);
  }

  protected MsResponse requestUsernameCheck(Void... params) {
    // The username is URL-encoded from the form as it stands when the request is built.
    String requestParams = "username=" + Logger.urlEncode(activity.regInfo.username);
    return ApiClient.request(activity.getApplicationContext(), ApiUrls.CHECK_USERNAME, requestParams);
  }

  protected void handleUsernameCheck(MsResponse msResponse) {
    super.onPostExecute(msResponse);
    activity.getTitleBar().hideProgress();
    activity.findViewById(R.id.btn_confirm).setEnabled(true);
    if (MsResponse.isSuccess(msResponse)) {
      // Records the exact name the server accepted, since the username field can change after this
      // check.
      activity.regInfo.checkedUsername = activity.regInfo.username;
      activity.startActivity(new Intent(activity, AccountOptActivity.class));
    } else {
      // The failure text combines the not-available string with the reply code, so other server
      // errors end up in the same toast.
      String errorMessage = MsResponse.buildErrorMessage(activity.getApplicationContext(), R.string.reg_username_not_available, msResponse.code);
      activity.showToast(errorMessage);
    }
  }
}
