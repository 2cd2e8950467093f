/*
 * Runs a connect attempt off the main thread and then applies the result to the ConnectionManager.
 * The attempt is made only when the manager sees a network; otherwise the result is STATE_ERROR.
 * onPostExecute then sets loggedIn and the state and calls the callback.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.XMPPConnection;

import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.settings.SettingsManager;

class ConnectTask extends BaseAsyncTask<Void, Void, Integer> {
	final ConnectionManager manager;
	final String qqNum;
	final String password;
	final ConnectionManager.ConnectCallback callback;
	
	ConnectTask(ConnectionManager manager, String qqNum
			, String password, ConnectionManager.ConnectCallback callback) {
		super();
		this.manager = manager;
		this.qqNum = qqNum;
		this.password = password;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return doConnect(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverConnect(result);
	}

	protected Integer doConnect(Void... params) {
		int result = manager.hasNetwork()
				? manager.connection.connect(manager.context, qqNum, password)
				: ConnectionManager.STATE_ERROR;
		// A new login has no privacy list yet: the stored temporary_chat choice is applied now.
		if (result == ConnectionManager.STATE_OK) {
			// Any earlier NetworkCleaner content is cleared before the current temporary_chat
			// setting is submitted.
			NetworkCleaner.clear();
			NetworkCleaner.submit(SettingsManager.getInstance(manager.context).isTemporaryChatEnabled());
		}
		return result;
	}
	
	protected void deliverConnect(Integer result){
		XMPPConnection connection = manager.connection.getConnection();
		// Success also needs a connection object, so a STATE_OK result with a null connection is
		// handled as a failure.
		if(result == ConnectionManager.STATE_OK && connection != null){
			manager.loggedIn = true;
			// The listener is attached here, so later closes and reconnects on this connection
			// update the manager's state.
			connection.addConnectionListener(manager.connectionListener);
			manager.setState(ConnectionManager.STATE_CONNECTED);
			if(callback != null){
				callback.onConnected(connection);
			}
		}else{
			manager.loggedIn = false;
			manager.setState(ConnectionManager.STATE_DISCONNECTED);
			if(callback != null){
				callback.onConnectResult(false);
			}
		}
		
	}

}
