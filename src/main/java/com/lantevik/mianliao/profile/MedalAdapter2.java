/*
 * List adapter over MedalActivity's medals list. Each call reads the list directly, so counts and
 * rows follow the activity's current contents. Each row shows the medal image, name and
 * description. On the user's own profile each row also shows share and pick buttons. Those buttons
 * carry the row's Medal as their tag and use the activity as their click listener, so the activity
 * finds the tapped medal from the view's tag.
 */
package com.lantevik.mianliao.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Medal;

class MedalAdapter2 extends BaseAdapter {

	final MedalActivity activity;

	MedalAdapter2(MedalActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.medals.size();
	}

	@Override
	public Object getItem(int position) {
		return getMedal(position);
	}

	public Medal getMedal(int position) {
		return activity.medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are medal ids, not positions, so an id stays with its medal when the list order
		// changes.
		return activity.medals.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused as is, but the image, name and description are rewritten every
		// time, so no stale medal text remains.
		if (convertView != null) {
			view = convertView;
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.list_item_medal, parent, false);
		}
		Medal medal = getMedal(position);
		((ProImageView) view.findViewById(R.id.iv_medal)).loadImage(medal.image, R.drawable.ic_medal_default);
		((TextView) view.findViewById(R.id.tv_medal_name)).setText(medal.name);
		((TextView) view.findViewById(R.id.tv_desc)).setText(medal.description);
		// The action buttons are changed only when isSelf is true; other rows keep the visibility
		// set in the inflated layout.
		if (activity.isSelf) {
			// Actions
			View actioner;
			// Share
			actioner = view.findViewById(R.id.iv_share);
			actioner.setVisibility(View.VISIBLE);
			// One listener, the activity, serves every row; the tag set next is what tells the
			// rows apart.
			actioner.setOnClickListener(activity);
			actioner.setTag(medal);
			// Pick
			actioner = view.findViewById(R.id.iv_pick);
			actioner.setVisibility(View.VISIBLE);
			actioner.setTag(medal);
			actioner.setOnClickListener(activity);
			// The medal matching userInfo.primaryBadge gets the red background, every other medal
			// green.
			actioner.setBackgroundResource(medal.id == activity.userInfo.primaryBadge ? R.drawable.selector_btn_red
					: R.drawable.selector_btn_green);
		}
		return view;
	}

}
