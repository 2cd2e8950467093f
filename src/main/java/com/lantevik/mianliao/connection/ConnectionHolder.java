package com.lantevik.mianliao.connection;

import android.content.Context;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds the one XMPP connection of the app: the chat server named by server_domain_prod_chat,
 * port 5222, service name "tjut", resource "MianLiao". Its methods block, so they run in tasks.
 */
class ConnectionHolder {
	private static final String TAG = "ConnectionHolder";
	static final String SERVICE_NAME = "tjut";
	static final int PORT = 5222;
	static final String RESOURCE = "MianLiao";

	private XMPPConnection connection;
	private String user;
	private String password;

	/**
	 * Connects and logs in. Returns STATE_OK, STATE_ERROR when the server can't be reached, or
	 * STATE_NONE when it refuses the login (the connection is kept then).
	 */
	synchronized int connect(Context context, String user, String password) {
		this.user = user;
		this.password = password;
		destroy();
		XMPPConnection candidate = new XMPPConnection(configure(context));
		try {
			candidate.connect();
		} catch (XMPPException e) {
			Logger.error(TAG, "connect: " + e);
			return ConnectionManager.STATE_ERROR;
		}
		connection = candidate;
		try {
			candidate.login(user, password, RESOURCE);
			return ConnectionManager.STATE_OK;
		} catch (XMPPException e) {
			Logger.error(TAG, "login: " + e);
			return ConnectionManager.STATE_NONE;
		} catch (IllegalStateException e) {
			// The server closed the link between connect and login.
			return ConnectionManager.STATE_ERROR;
		}
	}

	/**
	 * Checks the account with a connection of its own, which is closed again.
	 */
	boolean authenticate(Context context, String user, String password) {
		XMPPConnection probe = new XMPPConnection(configure(context));
		try {
			probe.connect();
			probe.login(user, password, RESOURCE);
			return true;
		} catch (XMPPException e) {
			return false;
		} finally {
			probe.disconnect();
		}
	}

	/**
	 * Connects the same connection again and logs in with the stored account; its listeners,
	 * chats and roster stay.
	 */
	synchronized boolean reconnect() {
		if (connection == null) {
			return false;
		}
		try {
			if (!connection.isConnected()) {
				connection.connect();
			}
			if (!connection.isAuthenticated()) {
				connection.login(user, password, RESOURCE);
			}
			return true;
		} catch (XMPPException e) {
			Logger.error(TAG, "reconnect: " + e);
			return false;
		} catch (IllegalStateException e) {
			return false;
		}
	}

	private ConnectionConfiguration configure(Context context) {
		ConnectionConfiguration config = new ConnectionConfiguration(
				context.getString(R.string.server_domain_prod_chat), PORT, SERVICE_NAME);
		// ConnectionManager schedules the reconnects itself.
		config.setReconnectionAllowed(false);
		return config;
	}

	XMPPConnection getConnection() {
		return connection;
	}

	boolean isConnected() {
		XMPPConnection current = connection;
		return current != null && current.isConnected();
	}

	boolean isNetworkAvailable(Context context) {
		return Logger.isNetworkAvailable(context);
	}

	void disconnect() {
		XMPPConnection current = connection;
		if (current != null && current.isConnected()) {
			current.disconnect();
		}
	}

	void destroy() {
		disconnect();
		connection = null;
	}
}
