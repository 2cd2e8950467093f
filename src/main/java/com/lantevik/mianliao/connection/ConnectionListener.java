/*
 * Turns connection events from the XMPP library into ConnectionManager state changes.
 */
package com.lantevik.mianliao.connection;

class ConnectionListener implements org.jivesoftware.smack.ConnectionListener{
	final ConnectionManager manager;
	ConnectionListener(ConnectionManager manager){
		this.manager=manager;
	}
	
	@Override
	public void connectionClosed() {
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		// A close caused by an error also queues a delayed reconnect through ReconnectHelper; a
		// normal close does not.
		manager.reconnectHelper.scheduleReconnect();
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

	@Override
	public void reconnectingIn(int status) {
		// Only a status of 1 moves the state to connecting, and only while autoReconnect reports a
		// network.
		if(status==1
				&& manager.autoReconnect){
			manager.setState(ConnectionManager.STATE_CONNECTING);
		}
	}

	@Override
	public void reconnectionSuccessful() {
		manager.setState(ConnectionManager.STATE_CONNECTED);
	}

	@Override
	public void reconnectionFailed(Exception e) {
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

}
