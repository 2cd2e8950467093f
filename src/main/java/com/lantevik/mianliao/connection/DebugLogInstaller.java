/*
 * On each new connection, installs DebugLog only when Logger.DEBUG is set; otherwise the
 * connection is left unchanged.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;

import com.lantevik.mianliao.net.Logger;

final class DebugLogInstaller implements ConnectionCreationListener {
	@Override
	public void connectionCreated(Connection sdkInit) {
		if(Logger.DEBUG){
			DebugLog.install(sdkInit);
		}
	}
}
