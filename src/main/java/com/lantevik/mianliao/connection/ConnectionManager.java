/*
 * Manages the app's single connection: credential checks, connecting, disconnecting and
 * reconnecting, with a state value that StateObservers follow. connect and reconnect set
 * STATE_CONNECTING and hand the work to ConnectTask or ReconnectTask, which report back through
 * setState. ConnectionListener and ConnectivityReceiver change the same state from library events
 * and network changes. autoReconnect mirrors network availability, and reconnect does nothing
 * while it is false. getInstance must be called first, because it also runs the static setup that
 * the chat and subscription code relies on.
 */
package com.lantevik.mianliao.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

import com.lantevik.mianliao.contact.SubscriptionManager;
import com.lantevik.mianliao.net.Logger;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionManager {
	private static final String TAG = "ConnectionManager";
	/**
	 * STATE_ERROR and STATE_OK are results of a connect attempt. DISCONNECTED, CONNECTING and
	 * CONNECTED are the values that state takes.
	 */
	public final static int STATE_ERROR = -1;
    public final static int STATE_NONE = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_DISCONNECTED = 4;
	public static final int STATE_CONNECTING = 5;
	public static final int STATE_CONNECTED = 6;
	static ConnectionManager instance;
	boolean autoReconnect = false;
	int state = STATE_DISCONNECTED;
	/**
	 * ConnectTask sets this flag and disconnect clears it. ConnectivityReceiver and
	 * ReconnectRunnable reconnect only while it is true.
	 */
	boolean loggedIn = false;
	private Collection<StateObserver> stateObservers = new CopyOnWriteArrayList<StateObserver>();
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	org.jivesoftware.smack.ConnectionListener connectionListener = new ConnectionListener(this);
	Context context;
	ReconnectHelper reconnectHelper;
	ConnectionHolder connection;
	
	private ConnectionManager(Context context){
		this.context=context;
		reconnectHelper=new ReconnectHelper(this);
		connection=new ConnectionHolder();		
		
		// The network is read before the receiver is registered, so autoReconnect is correct from
		// the start.
		updateNetworkState(context);
		context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	public static synchronized ConnectionManager getInstance(Context context) {
		if(instance == null){
			// The static setup runs once, before the first instance exists, so the chat and
			// subscription handlers are in place before any connection is made.
			initDependencies(context);
			instance = new ConnectionManager(
					context.getApplicationContext());
		}
		return instance;
	}

	private static void initDependencies(Context context) {
		ClassLoader loader = context.getClassLoader();
		try {
			// Loading DebugLog with initialization runs its static block. A missing class becomes
			// an IllegalStateException.
			Class.forName(DebugLog.class.getName(), true, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(
					"Could not init static class blocks", e);
		}
		// With manual mode, incoming subscription requests are not accepted automatically.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		ChatMonitor.init(context);
		//contact subscription
		SubscriptionManager.init(context);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	public interface ResultCallback{
		void onResult(boolean success);
	}
	
	public interface ConnectCallback{
		void onConnected(Connection client);
		void onConnectResult(boolean success);
	}
	
	public interface StateObserver {
		void onStateChanged(int state, XMPPConnection connection);
	}
	
	public interface DisconnectCallback {
		void onDisconnected();
	}

	public void authenticate(Context context, String qqNum, String password, ResultCallback callback) {
		new LoginTask(this, context, qqNum, password, callback).executeTask();
	}
	
	public void connect(String qqNum, String password, ConnectCallback callback){
		// A second connect is refused while one is running or after login, so callers must
		// disconnect first.
		if(state == STATE_CONNECTING) 
			throw new RuntimeException("login: XMPP_CONNECTING!");
		if(isLoggedIn())
			throw new RuntimeException("login: already logged in!");
		// The state is set before the task starts, so a repeated call in the meantime hits the
		// check above.
		setState(STATE_CONNECTING);
		new ConnectTask(this, qqNum, password, callback).executeTask();
	}
	
	final boolean hasNetwork(){
		// Either an open connection or an available network counts as having a network.
		return connection.isConnected() || connection.isNetworkAvailable(context);
	}

	public void disconnect(DisconnectCallback callback) {
		// loggedIn is cleared first, so a pending ReconnectRunnable or a connectivity change will
		// not reconnect afterward.
		loggedIn = false;
		ChatMonitor.getInstance().clear();
		connection.disconnect();
		if(callback != null){
			callback.onDisconnected();
		}
		setState(STATE_DISCONNECTED);
	}
	
	public void destroy(){
		connection.destroy();
		try{
		  // This throws IllegalArgumentException if the receiver is no longer registered, for
		  // example when destroy runs twice.
		  context.unregisterReceiver(connectivityReceiver);
		}catch (IllegalArgumentException e) {
			//ignore
			//java.lang.IllegalArgumentException: Receiver not registered
		}
	}

	public XMPPConnection getConnection() {
		return connection.getConnection();
	}

	public void reconnect() {
		if(autoReconnect){
			// Reconnecting starts only from DISCONNECTED, so repeat calls while connecting do
			// nothing.
			if(state == STATE_DISCONNECTED){
				setState(STATE_CONNECTING);
				new ReconnectTask(this).executeTask();
			}
		}
	}
	
	public boolean isAutoReconnect(){
		return autoReconnect;
	}
	
	public boolean isConnected(){
		return state == STATE_CONNECTED;
	}
	
	public boolean isConnecting(){
		return state == STATE_CONNECTING;
	}

	public void addStateObserver(StateObserver observer) {
		Logger.debug(TAG, "registerConnectionStateObserver: "+observer);
		if (observer!=null && !stateObservers.contains(observer)) {
			stateObservers.add(observer);
			//sync the state when first registered.
			observer.onStateChanged(state, connection.getConnection());
		}
	}
	
	public void removeStateObserver(StateObserver observer){		
		Logger.debug(TAG, "removeConnectionStateObserver: "+observer);
		stateObservers.remove(observer);
	}
	
	void setState(int state) {
		// Setting the same state again notifies no one.
		if(this.state != state){
			this.state = state;
			notifyStateChanged();
		}
	}
	
	private void notifyStateChanged() {
		Logger.debug(TAG, "notifyConnectionUpdated ");
		for (StateObserver observer : stateObservers) {
			observer.onStateChanged(state, connection.getConnection());
		}
	}

	final void updateNetworkState(Context context) {
		autoReconnect = Logger.isNetworkAvailable(context);
	}
}
