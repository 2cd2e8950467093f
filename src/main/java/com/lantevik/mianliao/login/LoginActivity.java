/*
 * Runs the login screen. It reads the account and password, checks their lengths, and posts them
 * with the app's version code to the login API on a background LoginTask. On success the result is
 * stored through LoginStateHelper, an XMPP connection is started with a callback that syncs
 * contacts, and MainActivity replaces this screen. Response code 119 opens a dialog that sends the
 * user to the app URL, and other codes show an error hint. The loginTask field keeps at most one
 * login running at a time.
 */
package com.lantevik.mianliao.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.CheckInHelper;
import com.lantevik.mianliao.LoginStateHelper;
import com.lantevik.mianliao.MainActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.UserState;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.register.ChooseSchoolActivity;
import com.lantevik.mianliao.register.ForgotPasswordActivity;
import com.lantevik.mianliao.register.RegisterForm;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";
	/**
	 * Package-visible so LoginEditorActionListener can hide the keyboard using this field's window
	 * token.
	 */
	EditText passwordInput;
	private EditText accountInput;
	private TextView hintView;
	private View loginButton;
	private AsyncTask loginTask;
	private ChoiceDialog oldVersionDialog;

	private String versionCode;
	private String account;
	private String password;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountInput = (EditText) findViewById(R.id.et_account);
		accountInput.setText(UserSession.getInstance(this).getUsername());
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (View) findViewById(R.id.btn_login);
		hintView = (TextView) findViewById(R.id.tv_login_hint);
		PackageInfo info = Logger.getPackageInfo(this);
		// Falls back to "0" when package info is unavailable, so the version parameter is always
		// sent.
		versionCode = info == null ? "0" : String.valueOf(info.versionCode);

		getTitleBar().setTitle(R.string.lgi_login, null);
		getTitleBar().showBackButton();

		passwordInput
				.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.tv_register:
			// Earlier registration data is discarded before the registration flow starts.
			RegisterForm.clearInstance();
			startActivity(new Intent(this, ChooseSchoolActivity.class));
			break;
		case R.id.tv_forget_password:
			startActivity(new Intent(this, ForgotPasswordActivity.class));
			break;
		}
	}

	public void attemptLogin() {
		// A non-null task means a login is in progress. The field is cleared in onLoginResult.
		if (loginTask != null) {
			return;
		}
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		if (!Logger.isNetworkAvailable(this)) {
			showHint(R.string.lgi_network_unavailable);
		}
		if (validate(account, password)) {
			loginTask = new LoginTask().executeTask(new Void[0]);
		}
	}

	private void showOldVersionDialog() {
		// The dialog is built once and reused on later version failures.
		if (oldVersionDialog == null) {
			oldVersionDialog = new ChoiceDialog(this);
			oldVersionDialog.setTitle(R.string.lgi_failed_version_too_old);
			oldVersionDialog.setMessage(R.string.lgi_failed_version_too_old_desc);
			oldVersionDialog.setPositiveButton(android.R.string.ok,
                    new AppUrlDialogListener(this));
		}
		oldVersionDialog.show();
	}

	private void showHint(int resId) {
		// A zero or negative id clears the hint, as onLoginResult does before showing the version
		// dialog.
		if (resId > 0) {
			hintView.setText(resId);
		} else {
			hintView.setText("");
		}
	}

	private void showLoginError(int code) {
		hintView.setText(MsResponse.buildErrorMessage(this,
				R.string.lgi_login_failed, code));
	}

	private void setFormEnabled(Boolean enabled) {
		accountInput.setEnabled(enabled);
		passwordInput.setEnabled(enabled);
		loginButton.setEnabled(enabled);
	}

	/**
	 * The account is checked first, so only one hint shows. For example, account "abcd" with
	 * password "abc" passes the first check and fails on the password.
	 */
	private boolean validate(String account, String password) {
		boolean result = false;
		if (account.length() < 4) {
			showHint(R.string.lgi_account_too_short);
		} else if (password.length() < 4) {
			showHint(R.string.lgi_password_too_short);
		} else {
			result = true;
		}
		return result;
	}

	private void onLoginSuccess() {
		Context context = getApplicationContext();
		UserSession user = UserSession.getInstance(context);
		ConnectionManager.getInstance(context).connect(user.getUsername(),
				user.getToken(), new ContactSyncCallback(this, context));

		// finish removes the login screen, so pressing back from MainActivity does not return
		// here.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	private class LoginTask extends BaseAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return doLogin((Void[]) params);
		}

		@Override
		protected void onPreExecute() {
			showHint(R.string.lgi_logging_in);
			getTitleBar().showLoading();
			setFormEnabled(false);
		}

		protected MsResponse doLogin(Void... params) {
			// Account and password go through Logger.encode before they are joined into the form
			// body. versionCode is a number and is appended as it is.
			String postStr = "account=" + Logger.encode(account) + "&password="
					+ Logger.encode(password) + "&version=" + versionCode;
			MsResponse response = ApiClient.post(getApplicationContext(),
					ApiUrls.LOGIN, postStr);
			return response;
		}

		@Override
		protected void onPostExecute(Object data) {
			onLoginResult((MsResponse) data);
		}

		protected void onLoginResult(MsResponse response) {
			setFormEnabled(true);
			getTitleBar().hideLoading();
			loginTask = null;
			if (response.code == 1) {// Success
				UserState.resetState();
				try {
					JSONObject json = new JSONObject(response.message);
					// A zero uid is sent down the same parse-failure path, so the user sees the
					// login error with code 22.
					if (json.getInt("uid") == 0) {
						throw new JSONException("");
					}
					UserInfo userInfo = UserInfo.fromJson(json);
					String token = json.getString("token");
					LoginStateHelper.onLoggedIn(LoginActivity.this, account,
							token, userInfo);
					settings.setContactPrivacy(json.optInt("contact_privacy"));
					// Check-in runs only when the response's checkin flag is 1. A missing flag
					// counts as 0.
					if (json.optInt("checkin", 0) == 1) {
						CheckInHelper.checkIn(getApplicationContext());
					}
					onLoginSuccess();
				} catch (JSONException e) {// Fail to parse userInfo
					// The response body may carry the session token, so it is not logged
					Logger.logError(TAG, "Error parsing response");
					showLoginError(22);
				}
			} else if (response.code == 119) {
				showHint(0);
				showOldVersionDialog();
			} else {// Fail
				showLoginError(response.code);
			}
		}
	}
}
