/*
 * Loads a profile in the background while the title bar shows progress. On the main thread it then
 * either replaces the activity's userInfo and refreshes the views that depend on it, or shows a
 * "user does not exist" state. The request goes by face id, user id or guid, depending on which
 * fields the current userInfo has.
 */
package com.lantevik.mianliao.profile;

import android.text.TextUtils;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.CacheManager;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONObject;

class ProfileLoadTask extends BaseAsyncTask<Void, Void, MsResponse> {

	final ProfileActivity activity;

	ProfileLoadTask(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.getTitleBar().showProgress();
	}

	@Override
	protected MsResponse doInBackground(Void... params) {
		MsResponse response;
		// Example: uid 0 with a non-empty faceId asks GET_FACE_INFO. uid 42 sends
		// "user_id=42&is_friend=…" to GET_PROFILE. uid 0 with an empty faceId falls back to the
		// guid.
		if ((activity.userInfo.uid == 0) && !TextUtils.isEmpty(activity.userInfo.faceId)) {
			response = ApiClient.get(activity.getApplicationContext(), ApiUrls.GET_FACE_INFO, "face_id="
					+ activity.userInfo.faceId);
		} else {
			StringBuilder args = new StringBuilder();
			if (activity.userInfo.uid > 0) {
				args.append("user_id=" + activity.userInfo.uid);
			} else {
				args.append("guid=" + activity.userInfo.guid);
			}
			args.append("&is_friend=" + getFriendStatus());
			response = ApiClient.get(activity.getApplicationContext(), ApiUrls.GET_PROFILE, args.toString());
		}
		return response;
	}

	/**
	 * Returns 1 when the profile is the user's own or the user is a contact, otherwise 0.
	 */
	private int getFriendStatus() {
		return activity.userInfo.isSelf(activity.getApplicationContext())
				|| activity.friendManager.isContact(activity.userInfo.jid) ? 1 : 0;
	}

	@Override
	protected void onPostExecute(MsResponse response) {
		onProfileLoaded(response);
	}

	protected void onProfileLoaded(MsResponse response) {
		activity.getTitleBar().hideProgress();
		// The right button is enabled before the success check, so it ends up enabled whichever
		// way the load goes.
		activity.getTitleBar().setRightButtonEnabled(true);
		if (MsResponse.isSuccess(response)) {
			JSONObject json = response.json.optJSONObject("response");
			// A new UserInfo object replaces the old one. PhotoManager.setUserInfo compares by
			// identity, so it sees the change and rebuilds its lists.
			activity.userInfo = UserInfo.fromJson(json);

			activity.photoManager.setUserInfo(activity.userInfo);
			activity.refreshProfileViews();
			activity.profileHeader.setUserInfo(activity.userInfo);

			activity.refreshActionButtons();
			activity.findViewById(R.id.btn_chat).setEnabled(true);
		} else {
			activity.medalInfoView.setText(R.string.prof_cant_get_medal_info);
			activity.getTitleBar().setEmptyState(R.string.prof_user_not_exist, null);
			((TextView) activity.findViewById(R.id.tv_name)).setText(R.string.prof_user_not_exist);
			// Only a response with code 202 removes the cache entry keyed by the face id; a null
			// response or any other failure code leaves the cache alone.
			if (response != null && response.code == 202) {
				CacheManager.getInstance(activity.getApplicationContext()).remove(activity.userInfo.faceId);
			}
		}
	}

}
