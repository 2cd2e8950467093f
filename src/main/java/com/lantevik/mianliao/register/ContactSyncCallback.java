/*
 * Connection callback that acts once a connection is made. It loads the connection's roster into
 * the ContactManager for the stored context, then saves the manager's resulting contacts through
 * ContactStore. The plain connect-result notification triggers nothing.
 */
package com.lantevik.mianliao.register;

import android.content.Context;

import org.jivesoftware.smack.Connection;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.contact.ContactStore;

class ContactSyncCallback implements ConnectionManager.ConnectCallback {

  final AccountOptActivity activity;
  final Context context;

  ContactSyncCallback(AccountOptActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override public void onConnectResult(boolean success) {
  }

  @Override public void onConnected(Connection connection) {
    ContactManager manager = ContactManager.getInstance(context);
    manager.updateRoster(connection.getRoster());
    ContactStore.getInstance(context).saveContacts(manager.getContacts());
  }
}
