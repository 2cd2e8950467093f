/*
 * Lets the password field submit the form. The keyboard's Done action or an Enter key press hides
 * the soft keyboard and calls attemptLogin.
 */
package com.lantevik.mianliao.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Only the ACTION_DOWN of Enter matches, so one key press triggers one login attempt.
		// Returning true consumes the event, and false leaves other actions to default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(),
					0);
			activity.attemptLogin();
			return true;
		} else {
			return false;
		}
	}
}
