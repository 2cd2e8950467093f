/*
 * Reuses the UserInfoAdapter row and wires its agree and reject buttons to the owning activity.
 */
package com.lantevik.mianliao.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.UserInfoAdapter;
import com.lantevik.mianliao.data.contact.UserInfo;

class NewMemberAdapter extends UserInfoAdapter {

	final NewForumMemberActivity activity;

	NewMemberAdapter(NewForumMemberActivity activity, Context context,
			int resource) {
		super(context, resource);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both buttons carry the row's UserInfo as tag so the shared click listener knows which
		// member was chosen; the row layout must contain both ids.
		UserInfo profile = getItem(position);
		View view = super.getView(position, convertView, parent);
		View rejectBtn = view.findViewById(R.id.btn_reject);
		rejectBtn.setTag(profile);
		rejectBtn.setOnClickListener(activity);
		View agreeBtn = view.findViewById(R.id.btn_agree);
		agreeBtn.setTag(profile);
		agreeBtn.setOnClickListener(activity);
		return view;
	}
}
