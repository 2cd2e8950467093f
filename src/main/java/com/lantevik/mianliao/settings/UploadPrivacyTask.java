/*
 * Uploads the stored contact privacy value to the API server and blocks further edits to the
 * hide-contact row until the upload ends. onPreExecute shows title-bar progress and disables the
 * row. doInBackground sends the request. onPostExecute re-enables the row, and on success stores
 * the returned user info through ContactManager2; on failure it reverts the checkbox and shows an
 * error toast built from the response code.
 */
package com.lantevik.mianliao.settings;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

class UploadPrivacyTask extends BaseAsyncTask<Void, Integer, MsResponse> {
    final PrivacySettingsActivity activity;

    UploadPrivacyTask(PrivacySettingsActivity privacySettingsActivity) {
        this.activity = privacySettingsActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.getTitleBar().showProgress();
        // 上传中禁止再次修改
        this.activity.hideContactInfoSetting.setEnabled(false);
    }

    @Override
    protected MsResponse doInBackground(Void... params) {
        // The value is read when the task runs, so it is the preference write that triggered this
        // task.
        MsResponse response = ApiClient.request(this.activity.getApplicationContext(), ApiUrls.UPDATE_CONTACT_PRIVACY, "contact_privacy=" + this.activity.settings.getContactPrivacy());
        return response;
    }

    @Override
    protected void onPostExecute(MsResponse response) {
        super.onPostExecute(response);
        // Restored before the success check, so both the progress bar and the row recover on
        // either outcome.
        this.activity.getTitleBar().hideProgress();
        this.activity.hideContactInfoSetting.setEnabled(true);
        if (MsResponse.isSuccess(response)) {
            UserInfo user = UserInfo.fromJson(response.json.optJSONObject("response"));
            ContactManager2.getInstance(this.activity.getApplicationContext()).updateUserInfo(user);
            return;
        }
        // 上传失败，恢复原来的选中状态; the revert is not uploaded again.
        this.activity.settings.unregisterListener(this.activity);
        // Clicking toggles the checkbox back, which writes the previous value into the preference.
        this.activity.hideContactInfoSetting.performClick();
        this.activity.settings.registerListener(this.activity);
        this.activity.showToast(MsResponse.buildErrorMessage(this.activity.getApplicationContext(), R.string.setting_update_failed, response.code));
    }
}
