/*
 * Sets a remark name for another user. It reads the user from the intent, pre-fills the stored
 * remark, and sends the update through ContactNames on submit. The request's start and completion
 * callbacks drive the progress display. Success returns RESULT_FIRST_USER and closes the screen.
 */
package com.lantevik.mianliao.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestCallback;

/**
 * <p>
 * <b>Notice: </b>Requires a {@link UserInfo} which extras name is "extra_user_info".
 */
public class RemarkActivity extends BaseActivity implements RequestCallback {

    private EditText remarkNameInput;
    private Button submitButton;
    private UserInfo userInfo;
    private ContactNames remarkManager;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_remark;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        userInfo = intent
                .getParcelableExtra("extra_user_info");
        // A missing user or a uid of 0 finishes the activity before any view is looked up, so no
        // later code runs with a null userInfo.
        if (userInfo == null || userInfo.uid == 0) {
            showToast(R.string.prof_user_not_exist);
            finish();
            return;
        }
        getTitleBar().setTitle(userInfo.getDisplayName(this), null);

        remarkManager = ContactNames.getInstance(this);
        remarkNameInput = (EditText) findViewById(R.id.et_remark);
        // An empty string is the fallback when no remark is stored, leaving the field blank.
        remarkNameInput.setText(remarkManager.getName(userInfo.uid, ""));

        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String remarkName = remarkNameInput.getText().toString();
                // This activity is passed as the RequestCallback, so onStart and onComplete below
                // report on this request.
                remarkManager.updateRemark(
                        userInfo.uid,
                        userInfo.jid,
                        remarkName,
                        this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(ApiUrls api) {
        getTitleBar().showProgress();
        // Submit stays disabled while the request runs; onComplete re-enables it whether or not
        // the update succeeded.
        submitButton.setEnabled(false);
    }

    @Override
    public void onComplete(ApiUrls api, MsResponse response) {
        getTitleBar().hideProgress();
        submitButton.setEnabled(true);
        if (MsResponse.isSuccess(response)) {
            showToast(R.string.prof_remark_updated);
            setResult(RESULT_FIRST_USER);
            finish();
        } else {
            response.showError(this, R.string.prof_remark_update_failed);
        }
    }

}
