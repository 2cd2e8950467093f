package com.lantevik.mianliao.login;

import android.content.Context;

import org.jivesoftware.smack.Connection;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.contact.ContactStore;

class ContactSyncCallback implements ConnectionManager.ConnectCallback {
	final Context context;
	final LoginActivity activity;

	ContactSyncCallback(LoginActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Intentionally empty. Only a completed connection triggers contact sync.
	 */
	@Override
	public void onConnectResult(boolean success) {
	}

	@Override
	public void onConnected(Connection xmppConnection) {
		// Contacts from the connection's getRoster() are set in memory first. The manager's list is then
		// persisted to the store.
		ContactManager contactManager = ContactManager.getInstance(context);
		contactManager.updateRoster(xmppConnection.getRoster());
		ContactStore.getInstance(context).saveContacts(
				contactManager.getContacts());
	}
}
