/*
 * Blacklist screen. It lists contacts through SubscriptionContactsAdapter, filters them from a
 * search box, and opens ProfileActivity for a tapped contact. It listens on ContactEventBus
 * between onCreate and onDestroy, and it hands each event to a BlacklistRefresher run on the UI
 * thread.
 */
package com.lantevik.mianliao.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.profile.ProfileActivity;

public class ContactsBlacklistActivity extends BaseActivity implements 
		View.OnTouchListener, AdapterView.OnItemClickListener, 
		SearchView.SearchTextListener, ContactEventBus.ContactEventListener {

	private SearchView searchView;
	private ListView listView;
	SubscriptionContactsAdapter blacklistAdapter;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_contacts_blacklist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getTitleBar().setTitle(R.string.setting_contacts_blacklist, null);
		
		blacklistAdapter = new SubscriptionContactsAdapter(this);
		listView = (ListView) findViewById(R.id.lv_contacts_blacklist);
		listView.setAdapter(blacklistAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		
		searchView = (SearchView) findViewById(R.id.sv_contacts_blacklist);
		searchView.setHint(R.string.contacts_search_hint);
		searchView.setOnSearchTextListener(this);
		
		ContactEventBus.addListener(this);
	}
	
	@Override
	protected void onStop() {
		// Hides the soft keyboard when the screen stops.
		searchView.hideSoftInput();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		ContactEventBus.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactItem item = (ContactItem) parent.getItemAtPosition(position);
		if (item != null) {
			// The profile screen opens for every non-null item, with whatever user info
			// ContactManager2 holds for its jid. There is no chat branch here.
			UserInfo user = ContactManager2.getInstance(this).getUserInfo(item.jid);
			Intent intent = new Intent(this, ProfileActivity.class);
			intent.putExtra("extra_user_info", user);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch-down on the list hides the keyboard. Returning false leaves scrolling and item
		// clicks to the list.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			searchView.hideSoftInput();
		}
		return false;
	}

	@Override
	public void onContactEvent(final ContactEventBus.ContactEvent event, Object info) {
		// Events may come off the UI thread, so the refresh runs through runOnUiThread.
		runOnUiThread(new BlacklistRefresher(this, event));
	}

	@Override
	public void onSearchTextChanged(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			// An empty search box reaches the adapter's filter as null.
			text = null;
		}
		blacklistAdapter.getFilter().filter(text);
	}
}
