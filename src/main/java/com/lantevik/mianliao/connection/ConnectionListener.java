package com.lantevik.mianliao.connection;

import b.b.a.u;

class ConnectionListener implements u{
	final ConnectionManager manager;
	ConnectionListener(ConnectionManager manager){
		this.manager=manager;
	}
	
	@Override
	public void a() {
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

	@Override
	public void a(Exception e) {
		manager.reconnectHelper.scheduleReconnect();
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

	@Override
	public void a(int status) {
		// Only status 1 with auto-reconnect on changes the state. Other values are ignored.
		if(status==1
				&& manager.autoReconnect){
			manager.setState(ConnectionManager.STATE_CONNECTING);
		}
	}

	@Override
	public void b() {
		manager.setState(ConnectionManager.STATE_CONNECTED);
	}

	@Override
	public void b(Exception e) {
		manager.setState(ConnectionManager.STATE_DISCONNECTED);
	}

}
