package com.lantevik.mianliao.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.chat.ChatActivity;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.contact.SubscriptionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.BaseAsyncTask;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

/**
 * A user's profile: avatar, name and short description on top, the medal count, then two tabs
 * (basic information, photos). The copy passed in shows at once; ProfileLoadTask replaces it by
 * the server's. Another user's profile has the chat and remark buttons and, in the title bar, the
 * options add/remove contact and block/unblock; one's own has edit in the title bar, change
 * password and log out.
 * Result RESULT_FIRST_USER: one's own profile was edited, or (opened with a face id) the user
 * found is in extra_user_info.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_USER_INFO = "extra_user_info";
	public static final String EXTRA_USER_GUID = "extra_user_guid";
	public static final String EXTRA_USER_FACE_ID = "extra_user_face_id";
	public static final String EXTRA_SHOW_CHAT_BUTTON = "extra_show_chat_button";
	/** The request code EditProfileClickListener starts EditProfileActivity with. */
	static final int REQUEST_EDIT_PROFILE = 100;
	/** MedalActivity answers RESULT_OK when the primary medal changed. */
	static final int REQUEST_MEDALS = 101;
	/** RemarkActivity answers RESULT_FIRST_USER when the remark changed. */
	static final int REQUEST_REMARK = 102;

	UserInfo userInfo;
	ContactManager friendManager;
	PhotoManager photoManager;
	ProfileHeader profileHeader;
	TextView medalInfoView;

	private boolean showChatButton;
	private boolean byFaceId;
	private GridView tabView;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_profile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		userInfo = intent.getParcelableExtra(EXTRA_USER_INFO);
		if (userInfo == null) {
			// Known by guid (scanned code) or face id (face match) only; with neither, one's own.
			userInfo = new UserInfo();
			userInfo.guid = intent.getStringExtra(EXTRA_USER_GUID);
			userInfo.faceId = intent.getStringExtra(EXTRA_USER_FACE_ID);
			byFaceId = !TextUtils.isEmpty(userInfo.faceId);
			if (userInfo.guid == null && !byFaceId) {
				userInfo.uid = UserSession.getInstance(this).getUid();
			}
		}
		showChatButton = intent.getBooleanExtra(EXTRA_SHOW_CHAT_BUTTON, true);
		friendManager = ContactManager.getInstance(this);

		profileHeader = new ProfileHeader();
		photoManager = new PhotoManager(this, userInfo, (ProImageView) findViewById(R.id.iv_avatar), false);
		((GridView) findViewById(R.id.gv_gallery)).setAdapter(photoManager.getAdapter());
		medalInfoView = (TextView) findViewById(R.id.tv_medal_info);
		tabView = (GridView) findViewById(R.id.gv_tab);
		tabView.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.grid_item_tab, getResources()
				.getTextArray(R.array.prof_tabs)));
		tabView.setOnItemClickListener(new TabItemClickListener(this));
		findViewById(R.id.btn_chat).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.btn_remark).setOnClickListener(this);
		findViewById(R.id.btn_update_password).setOnClickListener(this);
		findViewById(R.id.rl_medal_card).setOnClickListener(this);

		profileHeader.setUserInfo(userInfo);
		medalInfoView.setText(R.string.prof_getting_medal);
		refreshActionButtons();
		selectTab(1);
		// Both wait for the server's copy; ProfileLoadTask enables them again.
		getTitleBar().setRightButtonEnabled(false);
		findViewById(R.id.btn_chat).setEnabled(false);
		new ProfileLoadTask(this).executeTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat:
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra(ChatActivity.EXTRA_CHAT_TARGET, userInfo.jid);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			new ChoiceDialog(this).setTitle(R.string.prof_log_out).setMessage(R.string.prof_log_out_desc)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new LogoutClickListener(this)).show();
			break;
		case R.id.rl_medal_card:
			startActivityForResult(new Intent(this, MedalActivity.class)
					.putExtra(MedalActivity.EXTRA_USER_INFO, userInfo), REQUEST_MEDALS);
			break;
		case R.id.btn_remark:
			startActivityForResult(new Intent(this, RemarkActivity.class).putExtra(EXTRA_USER_INFO, userInfo),
					REQUEST_REMARK);
			break;
		case R.id.btn_update_password:
			startActivity(new Intent(this, UpdatePasswordActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EDIT_PROFILE && resultCode == RESULT_FIRST_USER) {
			UserInfo edited = data == null ? null : (UserInfo) data
					.getParcelableExtra(EditProfileActivity.EXTRA_FULL_USER_INFO);
			if (edited != null) {
				userInfo = edited;
				photoManager.setUserInfo(userInfo);
				profileHeader.setUserInfo(userInfo);
				refreshProfileViews();
			}
			setResult(RESULT_FIRST_USER);
		} else if (requestCode == REQUEST_MEDALS && resultCode == RESULT_OK) {
			new ProfileLoadTask(this).executeTask();
		} else if (requestCode == REQUEST_REMARK && resultCode == RESULT_FIRST_USER) {
			profileHeader.setUserInfo(userInfo); // the name shown is the new remark
		}
	}

	/**
	 * Fills the basic information and the medal count from userInfo.
	 */
	void refreshProfileViews() {
		setField(R.id.tv_account, R.string.prof_account, userInfo.account);
		setField(R.id.tv_gender, R.string.prof_gender,
				getString(userInfo.gender == 0 ? R.string.prof_female : R.string.prof_male));
		StringBuilder edu = new StringBuilder();
		for (String part : new String[] { userInfo.school, userInfo.department,
				TextUtils.isEmpty(userInfo.startYear) ? null : getString(R.string.prof_desc_grade, userInfo.startYear) }) {
			if (!TextUtils.isEmpty(part)) {
				edu.append(edu.length() > 0 ? "  " : "").append(part);
			}
		}
		((TextView) findViewById(R.id.tv_edu_info)).setText(edu);
		setField(R.id.tv_email, R.string.prof_email, userInfo.email);
		setField(R.id.tv_phone, R.string.prof_phone, userInfo.phone);
		int medalCount = userInfo.getMedalCount();
		medalInfoView.setText(medalCount == 0 ? getString(R.string.prof_no_medal)
				: getString(R.string.prof_medal_count, medalCount));
		if (byFaceId) {
			setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_USER_INFO, userInfo));
		}
	}

	/**
	 * "label: value", or nothing for an empty value.
	 */
	private void setField(int viewId, int labelRes, String value) {
		TextView view = (TextView) findViewById(viewId);
		view.setText(getString(R.string.prof_field, getString(labelRes), value));
		view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Own profile: edit in the title bar, change password and log out; another's: the options in
	 * the title bar, remark and chat, unless the caller hid it.
	 */
	void refreshActionButtons() {
		boolean self = userInfo.isSelf(this);
		if (self) {
			getTitleBar().setRightButton(R.drawable.btn_title_bar_edit, new EditProfileClickListener(this));
		} else {
			getTitleBar().setRightButton(R.drawable.btn_title_bar_more, new ProfileButtonClickListener(this));
		}
		findViewById(R.id.btn_chat).setVisibility(!self && showChatButton ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_logout).setVisibility(self ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_remark).setVisibility(self ? View.GONE : View.VISIBLE);
		findViewById(R.id.btn_update_password).setVisibility(self ? View.VISIBLE : View.GONE);
	}

	/**
	 * Tab 1 shows the basic information, tab 2 the photos.
	 */
	void selectTab(int tab) {
		tabView.setItemChecked(tab - 1, true);
		findViewById(R.id.ll_basic).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.gv_gallery).setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Item 0 adds or removes the contact, item 1 blocks or unblocks the user.
	 */
	void showActionOptions() {
		if (TextUtils.isEmpty(userInfo.jid)) {
			showToast(R.string.prof_user_not_exist);
			return;
		}
		String[] items = new String[] {
				getString(friendManager.isContact(userInfo.jid) ? R.string.prof_contact_remove
						: R.string.prof_contact_add),
				getString(friendManager.isBlacklisted(userInfo.jid) ? R.string.prof_blacklist_remove
						: R.string.prof_blacklist_add) };
		new ChoiceDialog(this).setItems(items, new ActionOptionListener(this)).show();
	}

	void showRemoveFriendDialog() {
		new ChoiceDialog(this).setTitle(R.string.prof_contact_remove).setMessage(R.string.prof_contact_remove_desc)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this)).show();
	}

	void showBlockDialog() {
		new ChoiceDialog(this).setTitle(R.string.prof_blacklist_add).setMessage(R.string.prof_blacklist_add_desc)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new ConfirmTrueClickListener(this)).show();
	}

	/**
	 * The top of the profile: name (also the title) and short description. The avatar above them
	 * is photoManager's cover.
	 */
	class ProfileHeader {
		private final TextView nameView = (TextView) findViewById(R.id.tv_name);
		private final TextView descView = (TextView) findViewById(R.id.tv_short_desc);

		void setUserInfo(UserInfo info) {
			String name = info.getDisplayName(getApplicationContext());
			nameView.setText(name);
			getTitleBar().setTitle(name == null ? "" : name);
			descView.setText(TextUtils.isEmpty(info.shortDesc) ? getString(R.string.prof_no_short_desc)
					: info.shortDesc);
		}
	}

	/**
	 * Asks the user to become a contact: a roster entry with a subscription request.
	 */
	class AddFriendTask extends BaseAsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			SubscriptionManager.getInstance().subscribe(userInfo.jid);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showToast(R.string.adc_request_sent);
		}
	}

	/**
	 * Ends the subscription (an open chat with the user closes on the Unsubscribe event) and
	 * removes the roster entry, which drops the contact.
	 */
	class DeleteFriendTask extends BaseAsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			SubscriptionManager.getInstance().unsubscribe(userInfo.jid);
			Roster roster = ConnectionManager.getInstance(getApplicationContext()).getConnection().getRoster();
			RosterEntry entry = roster.getEntry(userInfo.jid);
			try {
				if (entry != null) {
					roster.removeEntry(entry);
				}
				return true;
			} catch (XMPPException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean removed) {
			showToast(removed ? R.string.prof_contact_remove_success : R.string.prof_contact_remove_failed);
		}
	}

	/**
	 * Puts the user on the blacklist (block true) or takes them off.
	 */
	class FriendshipTask extends BaseAsyncTask<Void, Void, Void> {
		private final boolean block;

		FriendshipTask(boolean block) {
			this.block = block;
		}

		@Override
		protected Void doInBackground(Void... params) {
			friendManager.setBlacklisted(userInfo.jid, block);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showToast(block ? R.string.prof_blacklist_add_success : R.string.prof_blacklist_remove_success);
		}
	}
}
