/*
 * Collects a student number and a student-card photo, then uploads both as a form to
 * ApiUrls.ID_VERIFY. The ImagePicker is built in onCreate with a StudentCardCallback and receives
 * picker results from onActivityResult. Submitting validates the input and starts one UploadTask,
 * and uploadTask tracks whether that task is still running. On success the returned user info is
 * cached through ContactManager2 and the activity finishes; on failure the inputs unlock so the
 * user can retry.
 */
package com.lantevik.mianliao.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.MsResponse;

import java.util.HashMap;
import java.util.regex.Pattern;

public class IdVerifyActivity extends BaseActivity {

    /**
     * Allows only word characters, 2 to 100 of them. "AB12" passes, while "A" and "12-34" fail.
     */
    private static final Pattern studentNumberPattern = Pattern.compile("^\\w{2,100}$");

    /**
     * Package-visible and read by validateInput; nothing in this class assigns it.
     */
    String stuCardPath;
    /**
     * Holds the EditText's text as captured by the last validateInput call. Submit turns it into a
     * string for the form.
     */
    private CharSequence studentNumber;

    private ImagePicker photoPicker;

    /**
     * Non-null from submit until handleResponse, which blocks a second submit.
     */
    private AsyncTask uploadTask;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_id_verify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleRes(R.string.iv_title, null);

        photoPicker = new ImagePicker(this, null,
                ImagePicker.MODE_IMAGE, new StudentCardCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results reach the picker, so a cancelled pick leaves stuCardPath as it
        // was.
        if (resultCode == RESULT_OK)
            photoPicker.handleResult(requestCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_stu_card:
                photoPicker.showPicker();
                break;

            case R.id.btn_submit:
                // Does nothing while an upload is running or when validation fails; validateInput
                // has already shown its toast.
                if (uploadTask != null || !validateInput())
                    break;

                HashMap<String, String> formMap = new HashMap<String, String>();
                // "number" and "image" are the field names the endpoint receives, the second
                // carrying the file at stuCardPath.
                formMap.put("number", studentNumber.toString());

                HashMap<String, String> fileMap = new HashMap<String, String>();
                fileMap.put("image", stuCardPath);

                uploadTask = new UploadTask(formMap, fileMap).executeTask();
                break;

        }
    }

    private boolean validateInput() {

        // Reads the field on every submit, so edits made after a failed check are picked up.
        studentNumber = ((EditText) findViewById(R.id.et_stu_number)).getText();
        if (!studentNumberPattern.matcher(studentNumber).matches()) {
            showToast(R.string.iv_stu_number_invalid);
            return false;
        }
        // isEmpty treats both null and "" as a missing card photo.
        if (TextUtils.isEmpty(stuCardPath)) {
            showToast(R.string.iv_missing_stu_card);
            return false;
        }

        return true;
    }

    private class UploadTask extends ApiFormTask {

        public UploadTask(HashMap<String, String> postForm, HashMap<String, String> filePathMap) {
            super(getApplicationContext(), ApiUrls.ID_VERIFY, postForm, filePathMap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            getTitleBar().showProgress();
            // Both inputs stay locked during the upload; handleResponse unlocks them whatever the
            // outcome.
            findViewById(R.id.et_stu_number).setEnabled(false);
            findViewById(R.id.rl_stu_card).setEnabled(false);
        }

        @Override
        protected void onPostExecute(MsResponse result) {
            super.onPostExecute(result);
            handleResponse(result);
        }

        protected void handleResponse(MsResponse msResponse) {

            getTitleBar().hideProgress();
            findViewById(R.id.et_stu_number).setEnabled(true);
            findViewById(R.id.rl_stu_card).setEnabled(true);
            // Cleared so that a failed upload can be submitted again.
            uploadTask = null;
            if (MsResponse.isSuccess(msResponse)) {
                // The reply may carry updated user info; it is cached only if it parses.
                UserInfo info = UserInfo.fromJson(msResponse.getResponseJson());
                if (info != null)
                    ContactManager2.getInstance(getApplicationContext()).updateUserInfo(info);
                // A long toast on the application context is used because finish() follows
                // straight after.
                Toast.makeText(getApplicationContext(), R.string.iv_upload_succeeded,
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.iv_upload_failed, msResponse.code));
            }
        }

    }


}
