/*
 * Contact list screen. It shows the contacts adapter below a header with the pending subscription
 * count that opens the requests screen, and a search box filters the list. It listens on
 * ContactEventBus from onCreate to onDestroy, and it posts each event to the list so the update
 * runs on the UI thread. Tapping a contact opens its profile when ContactManager2 has user info
 * for the jid, otherwise a chat with that jid.
 */
package com.lantevik.mianliao.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.chat.ChatActivity;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.profile.ProfileActivity;

public class ContactActivity extends BaseActivity implements 
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		SearchView.SearchTextListener, ContactEventBus.ContactEventListener {
	
	private View newRequestsHeader;
	private SearchView searchView;
	private ListView listView;
	ContactsAdapter contactAdapter;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_contact;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(R.string.contacts, null);
		getTitleBar().setRightButton(R.drawable.btn_title_bar_add, new AddContactClickListener(this));
		
		contactAdapter = new ContactsAdapter(this);
		listView = (ListView) findViewById(R.id.lv_contacts);
		newRequestsHeader = inflater.inflate(R.layout.new_requests, listView, false);
		((TextView) newRequestsHeader.findViewById(R.id.tv_requests)).setText(R.string.nc_title);
		// The header sits inside a FrameLayout wrapper, so setting the inner view to GONE hides it
		// while the list keeps the wrapper as its header row.
		FrameLayout fl = new FrameLayout(this);
		fl.addView(newRequestsHeader);
		listView.addHeaderView(fl);
		// The listener is on the inner view, which is why onClick compares against
		// newRequestsHeader.
		newRequestsHeader.setOnClickListener(this);
		listView.setAdapter(contactAdapter);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		
		searchView = (SearchView) findViewById(R.id.sv_contacts);
		searchView.setHint(R.string.contacts_search_hint);
		searchView.setOnSearchTextListener(this);
		
		refreshRequestCount();
		ContactEventBus.addListener(this);
	}

	@Override
	protected void onDestroy() {
		ContactEventBus.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Hides the soft keyboard when the screen stops.
		searchView.hideSoftInput();
	}
	
	@Override
	public void onClick(View v) {
		if (v == newRequestsHeader) {
			startActivity(new Intent(this, NewContactActivity.class));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactItem item = (ContactItem) parent.getItemAtPosition(position);
		// The header row was added without a data object, so getItemAtPosition returns null for it
		// and the tap is ignored here.
		if (item != null) {
			UserInfo user = ContactManager2.getInstance(this).getUserInfo(item.jid);
			Intent intent;
			if (user != null) {
				intent = new Intent(this, ProfileActivity.class);
				intent.putExtra("extra_user_info", user);
			} else {
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("extra_chat_target", item.jid);
			}
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture hides the keyboard. Returning false lets the list
		// still scroll and handle item clicks.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			searchView.hideSoftInput();
		}
		return false;
	}

	@Override
	public void onContactEvent(final ContactEventBus.ContactEvent event, Object info) {
		// Events may arrive off the UI thread, and posting to the list runs ContactUpdateRunnable
		// on it.
		listView.post(new ContactUpdateRunnable(this, event));
	}

	@Override
	public void onSearchTextChanged(CharSequence text) {
		// Clearing the search brings the header back only if requests are pending, and it removes
		// the filter.
		if (TextUtils.isEmpty(text)) {
			refreshRequestCount();
			
			contactAdapter.getFilter().filter(null);
		} else {
			// The header is hidden during any search, so only matching contacts show.
			newRequestsHeader.setVisibility(View.GONE);
			
			contactAdapter.getFilter().filter(text);
		}
	}
	
	final void refreshRequestCount() {
		// The header is shown only while subscriptions are pending, with the count taken from
		// SubscriptionManager.
		if (SubscriptionManager.hasPendingSubscriptions()) {
			newRequestsHeader.setVisibility(View.VISIBLE);
			String pendingCount = String.valueOf(SubscriptionManager.getInstance().getPendingCount());
			((TextView) newRequestsHeader.findViewById(R.id.tv_count)).setText(pendingCount);
		} else {
			newRequestsHeader.setVisibility(View.GONE);
		}
	}
}
