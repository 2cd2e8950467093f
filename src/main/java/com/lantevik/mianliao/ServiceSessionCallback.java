/*
 * Handles the outcome of the service's connection attempt. On a connection it loads the roster
 * into the service's contact manager and refreshes the stored names and contacts; a failed attempt
 * stops the service.
 */
package com.lantevik.mianliao;

import android.content.Context;

import org.jivesoftware.smack.Connection;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.contact.ContactStore;

class ServiceSessionCallback implements ConnectionManager.ConnectCallback {
    final MianLiaoService service;
    final Context context;

    ServiceSessionCallback(MianLiaoService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onConnected(Connection result) {
        // The roster is applied first, since the contacts saved below come from the contact
        // manager just updated.
        service.contactManager.updateRoster(result.getRoster());
        ContactNames.getInstance(context).reload();
        ContactStore.getInstance(context).saveContacts(service.contactManager.getContacts());
    }

    @Override
    public void onConnectResult(boolean success) {
        if (!success) {
            // stopSelf ends the service when the connection cannot be made.
            service.stopSelf();
        }
    }
}
