/*
 * Password reset screen: the login name and email are checked locally, then a PasswordResetTask
 * posts them to the reset endpoint, and the outcome appears in the tv_info text. The resetTask
 * field also guards against duplicates: submit is ignored while it is set, and handleReset clears
 * it. While a request runs, the submit button is disabled and the title bar shows progress.
 */
package com.lantevik.mianliao.register;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity {
  /**
   * Whole string of 3 to 31 word characters (letters, digits, underscore): "ab" fails, "abc_1"
   * passes.
   */
  private static final Pattern LOGIN_NAME_PATTERN = Pattern.compile("^\\w{3,31}$");

  private String loginName;
  private String email;
  private Button submitButton;
  private AsyncTask resetTask;

  @Override protected int getContentLayoutResId() {
    return R.layout.activity_forgot_password;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTitleBar().setTitle(R.string.fpwd_title, null);
    submitButton = (Button) findViewById(R.id.btn_submit);
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        if (resetTask == null) {
          // The && short-circuits, so the email is checked and its error shown only after the
          // login name passes.
          if (validateLoginName() && validateEmail()) {
            // Keeping the returned task blocks further submits until handleReset sets the field
            // back to null.
            resetTask = new PasswordResetTask().executeTask(new Void[] {});
          }
        }
        break;
      case R.id.tv_contact_us:
        Logger.composeEmail(this, getString(R.string.service_email));
        break;
    }
  }

  private boolean validateLoginName() {
    // Storing the text in loginName lets the task read the value that was validated.
    loginName = ((EditText) findViewById(R.id.et_login_name)).getText().toString();
    if (LOGIN_NAME_PATTERN.matcher(loginName).matches()) {
      return true;
    } else {
      showErrorRes(R.string.fpwd_login_name_invalid);
      return false;
    }
  }

  private boolean validateEmail() {
    email = ((EditText) findViewById(R.id.et_email)).getText().toString();
    // matches() requires the whole text to fit the pattern, not just a part of it.
    if (Logger.EMAIL_PATTERN.matcher(email).matches()) {
      return true;
    } else {
      showErrorRes(R.string.reg_email_invalid);
      return false;
    }
  }

  private void showErrorRes(int messageRes) {
    showMessage(getString(messageRes));
  }

  private void showMessage(String message) {
    ((TextView) findViewById(R.id.tv_info)).setText(message);
  }

  private class PasswordResetTask extends BaseAsyncTask {

    @Override protected Object doInBackground(Object[] os) {
      return requestReset((Void[]) os);
    }

    @Override protected void onPostExecute(Object o) {
      handleReset((MsResponse) o);
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      getTitleBar().showProgress();
      submitButton.setEnabled(false);
      // Clears any earlier success or error text before the new request starts.
      showMessage("");
    }

    protected MsResponse requestReset(Void... params) {
      // Both values are URL-encoded into a form body such as username=<name>&email=<address>.
      String requestParams = "username=" + Logger.urlEncode(loginName)
          + "&email=" + Logger.urlEncode(email);
      return ApiClient.request(getApplicationContext(), ApiUrls.RESET_PASSWORD, requestParams);
    }

    protected void handleReset(MsResponse msResponse) {
      super.onPostExecute(msResponse);
      getTitleBar().hideProgress();
      submitButton.setEnabled(true);
      // Clearing the guard after every reply, failed ones included, lets the user submit again.
      resetTask = null;
      // Response code 11 is reported as a successful reset as well.
      if (MsResponse.isSuccess(msResponse) || msResponse.code == 11) {
        showMessage(getString(R.string.fpwd_reset_success));
      } else {
        // The failure text is built from the reply code together with the generic reset-failed
        // string.
        showMessage(MsResponse.buildErrorMessage(getApplicationContext(), R.string.fpwd_reset_failed, msResponse.code));
      }
    }
  }
}
