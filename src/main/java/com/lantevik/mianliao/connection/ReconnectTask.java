/*
 * Retries the existing connection off the main thread, then applies the outcome to the manager's
 * state and to the backoff.
 */
package com.lantevik.mianliao.connection;

import com.lantevik.mianliao.net.BaseAsyncTask;

class ReconnectTask extends BaseAsyncTask<Void, Void, Boolean> {
	final ConnectionManager manager;
	ReconnectTask(ConnectionManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doReconnect(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverReconnect(result);
	}

	protected Boolean doReconnect(Void... params) {
		return manager.hasNetwork()
				? manager.connection.reconnect()
				: false;
	}
	
	protected void deliverReconnect(Boolean connected){
		if(connected){
			// Success resets the backoff, so the next error waits only the initial delay again.
			manager.reconnectHelper.resetDelay();
			manager.setState(ConnectionManager.STATE_CONNECTED);
		}else{
			// Failure, including having no network, schedules another attempt with a longer delay.
			// Returning to DISCONNECTED lets reconnect start again.
			manager.reconnectHelper.scheduleReconnect();
			manager.setState(ConnectionManager.STATE_DISCONNECTED);
		}
		
	}

}
