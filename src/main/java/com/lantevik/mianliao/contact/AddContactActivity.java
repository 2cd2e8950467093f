/*
 * Screen for finding new contacts. Entry rows open the nickname search, face matching and
 * people-nearby screens, and a list shows friend recommendations fetched from the server. One
 * RecommendTask loads the first page on create. Each change click loads the next page, starting at
 * recommendOffset, which grows by the number of users shown. Tapping a recommended row, or a photo
 * view inside a row, opens that user's profile.
 */
package com.lantevik.mianliao.contact;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONArray;

public class AddContactActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView changeRecommendView;
	private ContactListAdapter recommendAdapter;
	/**
	 * Offset for the next recommendation page, advanced in onPostExecute by the count just loaded.
	 * For example it goes 0, then 3 after a full page, then 6.
	 */
	private int recommendOffset;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_add_contact;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(R.string.adc_add_contact, null);
		
		findViewById(R.id.ll_nick_search).setOnClickListener(this);
		changeRecommendView = (TextView) findViewById(R.id.tv_change_recommend);
		changeRecommendView.setOnClickListener(this);
		
		Resources res = getResources();
		// Both entry rows reuse one medal-style layout, so the icon, title, description and colour
		// are set per row here.
		View item = findViewById(R.id.rl_face_match);
		item.setOnClickListener(this);
		((ImageView) item.findViewById(R.id.iv_sample_medal)).setImageResource(R.drawable.ic_adc_face_match);
		((TextView) item.findViewById(R.id.tv_medal)).setText(R.string.adc_face_match);
		TextView tv = (TextView) item.findViewById(R.id.tv_medal_info);
		tv.setText(R.string.adc_face_match_desc);
		tv.setTextColor(res.getColor(R.color.adc_face_match_desc));
		
		item = findViewById(R.id.rl_person_around);
		item.setOnClickListener(this);
		((ImageView) item.findViewById(R.id.iv_sample_medal)).setImageResource(R.drawable.ic_adc_person_around);
		((TextView) item.findViewById(R.id.tv_medal)).setText(R.string.adc_person_around);
		tv = (TextView) item.findViewById(R.id.tv_medal_info);
		tv.setText(R.string.adc_person_around_desc);
		tv.setTextColor(res.getColor(R.color.adc_person_around_desc));

		ListView listView = (ListView) findViewById(R.id.lv_recommend_result);
		listView.addFooterView(new View(this));
		listView.setOnItemClickListener(this);
		recommendAdapter = new AddContactAdapter(this, this, R.layout.list_item_friend_recommend);
		listView.setAdapter(recommendAdapter);
		
		// The first page always starts at offset 0, independent of recommendOffset.
		new RecommendTask(0).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_nick_search:
			startActivity(new Intent(this, NickSearchActivity.class));
			break;
		case R.id.rl_face_match:
			startActivity(new Intent(this, FaceMatchActivity.class));
			break;
		case R.id.rl_person_around:
			startActivity(new Intent(this, PersonAroundActivity.class));
			break;
		case R.id.tv_change_recommend:
			// Requests the page after the users already shown.
			new RecommendTask(recommendOffset).executeParallel();
			break;
		// Row photo views carry their UserInfo in the view tag.
		case R.id.tv_view_photo:
			openProfile((UserInfo) v.getTag());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openProfile((UserInfo) parent.getItemAtPosition(position));
	}
	
	private void openProfile(UserInfo userInfo) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("extra_user_info", userInfo);
		startActivity(intent);
	}
	
	private class RecommendTask extends BaseAsyncTask<Void, Void, MsResponse> {
		
		/**
		 * Captured at construction, so later changes to recommendOffset don't affect a request
		 * that is already under way.
		 */
		private int offset;

		private RecommendTask(int offset) {
			this.offset = offset;
		}

		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
			// The change button stays disabled until onPostExecute, so a second page request can't
			// start with the same offset.
			changeRecommendView.setEnabled(false);
		};
		
		@Override
		protected MsResponse doInBackground(Void... params) {
			// Runs off the UI thread and asks for three users starting at the captured offset.
			return ApiClient.get(getApplicationContext(), ApiUrls.FRIEND_RECOMMEND, "limit=3&offset=" + offset);
		}
		
		@Override
		protected void onPostExecute(MsResponse result) {
			getTitleBar().hideProgress();
			changeRecommendView.setEnabled(true);
			
			if (MsResponse.isSuccess(result)) {
				// Change notifications are suspended while the list is cleared and refilled, then
				// sent once by notifyDataSetChanged.
				recommendAdapter.setNotifyOnChange(false);
				recommendAdapter.clear();
				JSONArray array = result.json.optJSONArray("response");
				for (int i = 0; i < array.length(); ++i) {
					UserInfo user = UserInfo.fromJson(array.optJSONObject(i));
					// Entries for which UserInfo.fromJson returns null are skipped and do not
					// count toward the offset.
					if (user != null) {
						recommendAdapter.add(user);
					}
				}
				// If the page is empty the offset stays the same, so the next change click repeats
				// the same request.
				recommendOffset += recommendAdapter.getCount();
				recommendAdapter.notifyDataSetChanged();
			} else {
				// On failure the current list and offset are kept, and a toast is built from the
				// response code.
				showToast(MsResponse.buildErrorMessage(getApplicationContext(), R.string.adc_tst_friend_recommend_failed, result.code));
			}
		}
	}
}
