/*
 * On each connectivity broadcast, refreshes autoReconnect. If a network is present and the session
 * is logged in but disconnected, it starts a reconnect.
 */
package com.lantevik.mianliao.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
	final ConnectionManager manager;

	ConnectivityReceiver(ConnectionManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.updateNetworkState(context);
		if (manager.autoReconnect 
				&& manager.state == ConnectionManager.STATE_DISCONNECTED) {
			if(manager.isLoggedIn()){
				manager.reconnect();
			}
		}
	}
	
}
