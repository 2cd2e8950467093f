/*
 * The delayed action posted by ReconnectHelper. It reconnects only if the session is still logged
 * in.
 */
package com.lantevik.mianliao.connection;

class ReconnectRunnable implements Runnable {
	final ReconnectHelper helper;
	ReconnectRunnable(ReconnectHelper helper){
		this.helper=helper;
	}

	@Override
	public void run() {
		if(helper.manager.isLoggedIn()){
			helper.manager.reconnect();
		}
	}
}
