/*
 * Checks credentials off the main thread and gives the boolean result to an optional callback when
 * done. Unlike ConnectTask, it changes no manager state: loggedIn, the state and the observers
 * stay as they are.
 */
package com.lantevik.mianliao.connection;

import android.content.Context;

import com.lantevik.mianliao.net.BaseAsyncTask;

class LoginTask extends BaseAsyncTask<Void, Void, Boolean> {
	final ConnectionManager manager;
	final Context context;
	final String qqNum;
	final String password;
	final ConnectionManager.ResultCallback callback;
	
	LoginTask(ConnectionManager manager, Context context
			, String qqNum, String password, ConnectionManager.ResultCallback callback) {
		super();
		this.manager = manager;
		this.context = context;
		this.qqNum = qqNum;
		this.password = password;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doLogin(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	protected Boolean doLogin(Void... params) {
		// Without a network the credentials are never tried, and the callback receives false.
		return manager.hasNetwork()
				? manager.connection.authenticate(context, qqNum, password)
				: false;
	}
	
	protected void deliverResult(Boolean result){
		if(callback != null){
			callback.onResult(result);
		}
	}

}
