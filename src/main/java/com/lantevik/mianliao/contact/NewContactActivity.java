/*
 * Lists pending subscription requests and lets the user accept or reject them one at a time. The
 * request ids are read from SubscriptionManager once in onCreate and feed RequestAdapter. Each row
 * tags its agree and reject buttons with the request id, so onClick can start an AddContactTask or
 * RemoveContactTask for that request. actionLocked blocks further taps until onRequestHandled
 * clears it, updates the request notice and closes the screen when no requests remain. The
 * activity also listens on ContactEventBus while it exists.
 */
package com.lantevik.mianliao.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactEventBus.ContactEvent;
import com.lantevik.mianliao.contact.ContactEventBus.ContactEventListener;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.notice.NoticeManager;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

/**
 * Handles subscription requests.
 */
public class NewContactActivity extends BaseActivity 
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        ContactEventListener {

	RequestAdapter requestAdapter;
	SubscriptionManager requestStore;
	/**
	 * Snapshot of the pending request ids taken in onCreate; the adapter's count and items come
	 * from this list.
	 */
	ArrayList<String> requestIds;
	private NoticeManager noticeManager;
	private ContactManager2 contactManager;
	/**
	 * True while a request is being handled; set only by lockActions and cleared by
	 * onRequestHandled.
	 */
	private boolean actionLocked = false;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_subrequest;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noticeManager = NoticeManager.getInstance(this);
		contactManager = ContactManager2.getInstance(this);
		requestStore = SubscriptionManager.getInstance();
        requestIds = requestStore.getPendingList();

		getTitleBar().showTitleText(R.string.nc_title, null);
		requestAdapter = new RequestAdapter();
		ListView requestList = (ListView) findViewById(R.id.lv_sub_requests);
		requestList.setAdapter(requestAdapter);
		requestList.setOnItemClickListener(this);
		
		ContactEventBus.addListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String requestId = (String) parent.getItemAtPosition(position);
		if (requestId != null) {
			Intent intent = new Intent(this, ProfileActivity.class);
			intent.putExtra("extra_user_info", contactManager.getUserInfo(requestId));
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		// A further tap while a request is being handled only shows a hint.
		if (actionLocked) {
			showToast(R.string.nc_handling_last_request);
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_agree:
			// The connection is checked before locking, so a tap while offline leaves the buttons
			// usable.
			if (isConnected()) {
			    lockActions();
				// The clicked view is passed on because its tag carries the request id.
				new AddContactTask(this, v).executeTask();
			} else {
				showToast(R.string.disconnected);
			}
			break;
		case R.id.btn_reject:
            if (isConnected()) {
                lockActions();
                new RemoveContactTask(this, v).executeTask();
            } else {
                showToast(R.string.disconnected);
            }
			break;
		}
	}
	
	private void lockActions() {
	    getTitleBar().showProgress();
	    actionLocked = true;
	}
	
	final void onRequestHandled() {
	    getTitleBar().hideProgress();
	    actionLocked = false;
	    // Reads the pending count afresh from the store; a count of 0 finishes the screen, and any
	    // other count keeps it open with the notice updated.
	    int request_count = requestStore.getPendingCount();
		noticeManager.updateRequestNotice(this, request_count);
		if (request_count == 0) {
			finish();
		} 
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Unregistering matters because the bus keeps listeners in a static list, which would
	    // otherwise keep this activity reachable and deliver events to it after it is gone.
	    ContactEventBus.removeListener(this);
	}
	
	private boolean isConnected() {
	    return ConnectionManager.getInstance(this).isConnected();
	}
	
	@Override
	public void onContactEvent(ContactEvent event, Object extra) {
		// The bus calls listeners on the thread that dispatches, so the refresh is posted to the
		// UI thread.
		runOnUiThread(new ContactsRefresher(this));
	}
	
	class RequestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return requestIds.size();
		}
		
		public String getRequest(int position) {
			return requestIds.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getRequest(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions; items are looked up by index in requestIds.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_new_request, parent, false);
			}
			
			String requestId = getRequest(position);

			UserInfo info = contactManager.getUserInfo(requestId);
			// Avatar, name and description come from the user info when it is known.
			if (info != null) {
				ProImageView imageView = (ProImageView) convertView.findViewById(R.id.av_avatar);
				imageView.loadImage(info.avatar, info.getDefaultAvatar());
				imageView.setVisibility(View.VISIBLE);
				
				TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
				nameView.setText(info.getDisplayName(getApplicationContext()));
				nameView.setCompoundDrawablesWithIntrinsicBounds(info.getNameIcon(), 0, 0, 0);
				
				TextView descView = (TextView) convertView.findViewById(R.id.tv_short_desc);
				descView.setText(getString(R.string.nc_request_desc));
			} else {
				// A recycled row must not keep the previous request's avatar, name or description.
				convertView.findViewById(R.id.av_avatar).setVisibility(View.INVISIBLE);
				TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
				nameView.setText(requestId);
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				((TextView) convertView.findViewById(R.id.tv_short_desc)).setText(null);
			}
				
				View rejectBtn = convertView.findViewById(R.id.btn_reject);
				// Both button tags are set on every bind, so a recycled row's buttons act on the
				// request the row now shows.
				rejectBtn.setTag(requestId);
				rejectBtn.setOnClickListener(NewContactActivity.this);
				
				View agreeBtn = convertView.findViewById(R.id.btn_agree);
				agreeBtn.setTag(requestId);
				agreeBtn.setOnClickListener(NewContactActivity.this);
			
			return convertView;
		}
	}
}
