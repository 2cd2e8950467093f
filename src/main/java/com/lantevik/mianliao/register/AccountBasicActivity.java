/*
 * Collects the account fields of registration (user name, password twice, nickname, email) into
 * the shared RegisterForm. It restores them from the form on creation and saves them back on
 * confirm and on back. On confirm the local checks run in order and stop at the first failure,
 * each failure showing a toast. If all pass, a server check of the user name runs only when the
 * name differs from regInfo.checkedUsername; otherwise the optional-info step opens directly.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

/**
 * 注册: 填写基本帐号信息
 * <p>
 * 下一步: 填写可选信息({@link AccountOptActivity})
 */
public class AccountBasicActivity extends BaseActivity {

	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText passwordAgainEdit;
	private EditText nicknameEdit;
	private EditText emailEdit;

	RegisterForm regInfo = RegisterForm.getInstance();// 注册信息

	/**
	 * True when the user name differs from the last one the server accepted. It decides whether the
	 * server name check runs.
	 */
	private boolean accountChanged = false;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_account_basic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().showTitleText(R.string.reg_account_info, null);

		// 获取组件
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		passwordAgainEdit = (EditText) findViewById(R.id.et_password_again);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);
		emailEdit = (EditText) findViewById(R.id.et_email);

		// 设置缓存信息
		userNameEdit.setText(regInfo.username);
		passwordEdit.setText(regInfo.password);
		// The repeated password is kept in the form's signature field, so both password boxes are
		// restored from the form.
		passwordAgainEdit.setText(regInfo.signature);
		nicknameEdit.setText(regInfo.nickname);
		emailEdit.setText(regInfo.email);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm: {
				// Inputs are saved first because every check except the password length reads
				// regInfo, not the text fields.
				saveInputs();
				submit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Saving on back keeps the entries in the shared form, so they reappear if this screen is
		// opened again.
		saveInputs();
		super.onBackPressed();
	}

	/** 缓存输入框数据 **/
	private void saveInputs() {
		String userName = userNameEdit.getText().toString();
		// Compared with the name last accepted, so a refused or unchecked name is checked again.
		accountChanged = !userName.equals(regInfo.checkedUsername);
		regInfo.username = userName;
		regInfo.password = passwordEdit.getText().toString();
		regInfo.signature = passwordAgainEdit.getText().toString();
		regInfo.nickname = nicknameEdit.getText().toString();
		regInfo.email = ((EditText) findViewById(R.id.et_email)).getText().toString();
	}

	/** 提交数据 **/
	private void submit() {
		// The && chain stops at the first failing check, so at most one toast shows. The order is
		// name, email, password length, match, nickname.
		if (!(checkUserName() && checkEmail() && checkPassword() && checkPasswordMatch() && checkNickname())) {
			return;
		}
		if (accountChanged) { // 验证用户名
			new UsernameCheckTask(this).start(new Void[0]);
		} else {
			startActivity(new Intent(this, AccountOptActivity.class));
		}
	}

	// 验证数据的有效性
	private boolean checkUserName() {
		boolean check = Logger.USER_NAME_PATTERN.matcher(regInfo.username).matches();
		if (!check) {
			Toast.makeText(this, R.string.reg_format_user_name, Toast.LENGTH_LONG).show();
		}
		return check;
	}

	private boolean checkPassword() {
		// This reads the edit field directly. Six or more characters pass; "abcde" (5) fails.
		boolean check = passwordEdit.length() > 5;
		if (!check) {
			showToast(R.string.reg_format_password);
		}
		return check;
	}

	private boolean checkEmail() {
		boolean check = Logger.EMAIL_PATTERN.matcher(regInfo.email).matches();
		if (!check) {
			showToast(R.string.reg_email_invalid);
		}
		return check;
	}

	private boolean checkPasswordMatch() {
		// Compares the password with the repeated entry stored in signature; it is case-sensitive.
		boolean check = regInfo.password.equals(regInfo.signature);
		if (!check) {
			showToast(R.string.reg_format_password_inconsistent);
		}
		return check;
	}

	private boolean checkNickname() {
		boolean check = Logger.NICKNAME_PATTERN.matcher(regInfo.nickname).matches();
		if (!check) {
			showToast(R.string.reg_format_nickname);
		}
		return check;
	}

}
