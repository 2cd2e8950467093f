package com.lantevik.mianliao.connection;

import android.os.Handler;
import android.os.Looper;

import com.lantevik.mianliao.net.Logger;

/**
 * schedule reconnect attempts
 * delay starts at 10 s, grows by 1 min per attempt, up to 10 min
 */
class ReconnectHelper {
	private static final String TAG = "ReconnectHelper";
	private static final long INITIAL_DELAY_MS = 10000;
	private static final long STEP_MS = 60000;
	private static final long MAX_DELAY_MS = 600000;
	/**
	 * Delays run 10000, 70000, 130000 ... 550000 ms. After that the next step would be 610000,
	 * which is capped at 600000.
	 */
	private long delay = INITIAL_DELAY_MS;

	ConnectionManager manager;
	private Runnable reconnectTask=new ReconnectRunnable(this);
	private Handler handler;
	
	public ReconnectHelper(ConnectionManager manager){
		this.manager=manager;
		// Posts to the main looper, so the reconnect check runs on the UI thread.
		handler=new Handler(Looper.getMainLooper());
	}

	public void scheduleReconnect() {
		Logger.debug(TAG, "scheduleReconnect");
		// The current delay is used first and increased afterwards.
		handler.postDelayed(reconnectTask, delay);
		increaseDelay();
	}
	
	private void increaseDelay(){
		//increase delay for next connection attempt
		delay+=STEP_MS;
		if(delay>MAX_DELAY_MS) 
			delay=MAX_DELAY_MS;
	}

	public void resetDelay() {
		delay=INITIAL_DELAY_MS;
	}
}
