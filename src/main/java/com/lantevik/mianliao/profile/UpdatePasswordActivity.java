/*
 * Lets the user change their password. The activity tracks connection state by observing
 * ConnectionManager between onStart and onStop. submit checks that state, validates the three
 * inputs, then shows progress and hands both passwords to UpdatePasswordTask. Errors appear in one
 * info text.
 */
package com.lantevik.mianliao.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.jivesoftware.smack.XMPPConnection;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ConnectionManager;

/**
 * 更新密码
 */
public class UpdatePasswordActivity extends BaseActivity
        implements ConnectionManager.StateObserver {

    private static final String TAG = "UpdatePasswordActivity";
    private static final String API_PATH = "api/user";
    private static final String UPDATE_PASSWORD_ACTION = "update_password";

    private ConnectionManager connectionManager;
    /**
     * Holds the last state passed to onStateChanged; it is 0 until the first callback arrives.
     */
    private int connectionStatus;

    private TextView infoText;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleResource(R.string.prof_update_password, null);
        getTitleBar().showRightButton(
                R.drawable.btn_title_bar_confirm,
                new SubmitPasswordClickListener(this)
        );

        connectionManager = ConnectionManager.getInstance(getApplicationContext());
        infoText = (TextView) findViewById(R.id.tv_info);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_password_again);
    }

    @Override
    protected void onStart() {
        // The observer is added here and removed in onStop, so state is only tracked while the
        // screen is started.
        connectionManager.addStateObserver(this);
        // 6 is the connected state
        if (connectionStatus != 6) {
            showError(R.string.prof_not_connected);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        connectionManager.removeStateObserver(this);
        super.onStop();
    }

    public void submit() {
        if (connectionStatus != 6) {
            showError(R.string.prof_not_connected);
            return;
        }

        // Any earlier error is hidden first; a failed check below shows it again with its own
        // message.
        infoText.setVisibility(View.GONE);
        String oldPassword = oldPasswordInput.getText().toString();
        // Each password needs at least 4 characters. A 3-character old password stops here with
        // the login error string.
        if (oldPassword.length() < 4) {
            showError(R.string.lgi_password_too_short);
            return;
        }

        String newPassword = newPasswordInput.getText().toString();
        if (newPassword.length() < 4) {
            showError(R.string.prof_new_password_too_short);
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString();
        // The confirmation must equal the new password exactly, including case and whitespace.
        if (!confirmPassword.equals(newPassword)) {
            showError(R.string.prof_password_dont_match);
            return;
        }

        getTitleBar().showProgress();
        // The confirm button is disabled before the task starts, so this screen cannot submit
        // again meanwhile.
        getTitleBar().setRightButtonEnabled(false);
        new UpdatePasswordTask(this, oldPassword, newPassword).executeTask();
    }

    private void showError(int errorMessageRes) {
        if (infoText.getVisibility() != View.VISIBLE) {
            infoText.setVisibility(View.VISIBLE);
        }
        infoText.setText(errorMessageRes);
    }

    @Override
    public void onStateChanged(int newState, XMPPConnection client) {
        // submit and onStart both read this value.
        connectionStatus = newState;
    }
}
