/*
 * Completes logout after the connection manager reports the disconnect: it logs out the stored
 * login state, clears all data, then finishes the profile activity held by the outer listener.
 */
package com.lantevik.mianliao.profile;

import com.lantevik.mianliao.LoginStateHelper;
import com.lantevik.mianliao.connection.ConnectionManager;

class LogoutCallback implements ConnectionManager.DisconnectCallback {

	final LogoutClickListener outer;

	LogoutCallback(LogoutClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onDisconnected() {
		LoginStateHelper.logout(outer.activity);
		LoginStateHelper.clearAllData(outer.activity);
		outer.activity.finish();
	}

}
