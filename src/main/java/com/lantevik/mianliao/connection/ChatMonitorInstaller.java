/*
 * On each new connection, registers the shared ChatMonitor with that connection's chat manager, so
 * every chat it creates is recorded.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;

final class ChatMonitorInstaller implements ConnectionCreationListener {
	@Override
	public void connectionCreated(Connection sdkInit) {
		sdkInit.getChatManager().addChatListener(ChatMonitor.INSTANCE);
	}
}
