/*
 * Maps a list click to a profile tab by adding one to the position, so position 0 selects tab 1.
 */
package com.lantevik.mianliao.profile;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {

	final ProfileActivity activity;

	TabItemClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectTab(position + 1);
	}

}
