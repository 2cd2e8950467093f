package com.lantevik.mianliao.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.Photo;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits one's own profile (extra_full_user_info): the avatar, up to five photos (a photo can be
 * set as the avatar, replaced or deleted), nickname, short description, e-mail and phone. Saving
 * posts a form to api/user?action=update_profile; the user in the reply is stored and returned
 * under extra_full_user_info with RESULT_FIRST_USER. Back with unsaved changes asks first.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	public static final String EXTRA_FULL_USER_INFO = "extra_full_user_info";

	UserInfo userInfo;
	PhotoManager photoManager;
	/** Camera or gallery; the picture becomes the avatar, or a photo while one is pending. */
	ChoiceDialog avatarDialog;
	/** The new avatar to upload; null while the avatar is unchanged. */
	String avatarPath;

	private ChoiceDialog photoDialog;
	private ImagePicker avatarPicker;
	private ImagePicker photoPicker;
	private ImagePicker activePicker;
	private EditText nickEdit;
	private EditText descEdit;
	private EditText emailEdit;
	private EditText phoneEdit;
	private boolean saving;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_edit_profile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = getIntent().getParcelableExtra(EXTRA_FULL_USER_INFO);
		if (userInfo == null) {
			finish();
			return;
		}
		getTitleBar().setTitle(R.string.prof_edit_profile, null);
		ProImageView avatarView = (ProImageView) findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(this);
		photoManager = new PhotoManager(this, userInfo, avatarView, true);
		// Nothing pending at first, so a picked picture becomes the avatar.
		photoManager.selectPhoto(null);
		GridView gallery = (GridView) findViewById(R.id.gv_gallery);
		gallery.setAdapter(photoManager.getAdapter());
		gallery.setOnItemClickListener(new PhotoItemClickListener(this));
		nickEdit = setupEdit(R.id.et_nickname, userInfo.nick);
		descEdit = setupEdit(R.id.et_short_desc, userInfo.shortDesc);
		emailEdit = setupEdit(R.id.et_email, userInfo.email);
		phoneEdit = setupEdit(R.id.et_phone, userInfo.phone);
		findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));

		AvatarSaveCallback callback = new AvatarSaveCallback(this, avatarView);
		avatarPicker = new ImagePicker(this, null, ImagePicker.TYPE_AVATAR, callback);
		photoPicker = new ImagePicker(this, null, ImagePicker.MODE_DEFAULT, callback);
		avatarDialog = new ChoiceDialog(this).setTitle(R.string.prof_update_avatar)
				.setItems(R.array.prof_picture_source, this);
		photoDialog = new ChoiceDialog(this).setItems(R.array.prof_edit_photo_menu, new AvatarDialogListener(this));
	}

	private EditText setupEdit(int viewId, String text) {
		EditText edit = (EditText) findViewById(viewId);
		edit.setText(text);
		return edit;
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		if (photoManager != null) {
			photoManager.releaseImages();
		}
		super.onDestroy();
	}

	/**
	 * The avatar: nothing pending, so the picture picked next becomes the avatar.
	 */
	@Override
	public void onClick(View v) {
		photoManager.selectPhoto(null);
		avatarDialog.show();
	}

	/**
	 * avatarDialog: item 0 takes a picture with the camera, item 1 picks one from the gallery.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activePicker = photoManager.hasSelection() ? photoPicker : avatarPicker;
		if (which == 0) {
			activePicker.takePhoto();
		} else {
			activePicker.pickFromGallery();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && activePicker != null) {
			activePicker.handleResult(requestCode, data);
		}
	}

	/**
	 * Offers what can be done with the photo just selected: set as avatar, replace, delete.
	 */
	void updateCover() {
		photoDialog.show();
	}

	private boolean isChanged() {
		return avatarPath != null || photoManager.isChanged() || !text(nickEdit).equals(nonNull(userInfo.nick))
				|| !text(descEdit).equals(nonNull(userInfo.shortDesc)) || !text(emailEdit).equals(nonNull(userInfo.email))
				|| !text(phoneEdit).equals(nonNull(userInfo.phone));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s.trim();
	}

	@Override
	public void onBackPressed() {
		if (isChanged()) {
			ConfirmDialogListener listener = new ConfirmDialogListener(this);
			new ChoiceDialog(this).setTitle(R.string.prof_change_not_saved)
					.setMessage(R.string.prof_change_not_saved_desc)
					.setNegativeButton(R.string.prof_discard, listener)
					.setPositiveButton(R.string.prof_save, listener).show();
		} else {
			super.onBackPressed();
		}
	}

	void save() {
		String email = text(emailEdit);
		if (email.length() > 0 && !Logger.EMAIL_PATTERN.matcher(email).matches()) {
			showToast(R.string.prof_email_malformed);
		} else if (!saving) {
			new SaveTask().executeTask();
		}
	}

	/**
	 * Fields nick, short_desc, email, phone, deleted_photos (ids, comma-separated) and, when a
	 * photo is the avatar, avatar_photo_id (a stored photo) or avatar_photo_file (the file field
	 * of a new one); files avatar (a new avatar picture) and photo_0, photo_1... (new photos).
	 */
	private class SaveTask extends BaseAsyncTask<Void, Void, MsResponse> {
		private final HashMap<String, String> fields = new HashMap<String, String>();
		private final HashMap<String, String> files = new HashMap<String, String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			saving = true;
			getTitleBar().showProgress();
			fields.put("nick", text(nickEdit));
			fields.put("short_desc", text(descEdit));
			fields.put("email", text(emailEdit));
			fields.put("phone", text(phoneEdit));
			fields.put("deleted_photos", photoManager.joinPhotoIds());
			if (avatarPath != null) {
				files.put("avatar", avatarPath);
			}
			ArrayList<Photo> uploaded = photoManager.getUploadedPhotos();
			for (int i = 0; i < uploaded.size(); i++) {
				files.put("photo_" + i, uploaded.get(i).filePath);
			}
			Photo cover = photoManager.getCover();
			if (cover != null && cover.id > 0) {
				fields.put("avatar_photo_id", String.valueOf(cover.id));
			} else if (cover != null) {
				fields.put("avatar_photo_file", "photo_" + uploaded.indexOf(cover));
			}
		}

		@Override
		protected MsResponse doInBackground(Void... params) {
			return ApiClient.upload(getApplicationContext(), null, "api/user", "update_profile", fields, files);
		}

		@Override
		protected void onPostExecute(MsResponse response) {
			saving = false;
			getTitleBar().hideProgress();
			UserInfo saved = MsResponse.isSuccess(response) ? UserInfo.fromJson(response.getResponseJson()) : null;
			if (saved == null) {
				response.showError(EditProfileActivity.this, R.string.prof_failed_update_profile);
				return;
			}
			ContactManager2.getInstance(getApplicationContext()).updateUserInfo(saved);
			setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_FULL_USER_INFO, saved));
			finish();
		}
	}
}
