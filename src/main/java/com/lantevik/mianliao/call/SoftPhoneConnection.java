/*
 * Drives the soft-phone login lifecycle and outgoing calls through a single process-wide instance.
 * start() registers the call broadcast receiver and begins login, and stop() undoes both. The
 * state field moves from idle to logging in, to logged in, to calling through setState, driven by
 * SoftPhoneStateListener and CallStateReceiver. Work that needs a logged-in phone waits in
 * pendingTasks until STATE_LOGGED_IN is entered. Entering that state also arms a 30-second timer
 * that calls stop() unless a call starts first. call() fetches the peer's call id over XMPP before
 * placeCall dials.
 */
package com.lantevik.mianliao.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.zalralix.softphone.User;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SoftPhoneConnection {

    private static final String TAG = "SoftPhoneConnection";
    
    private static final String DOMAIN = "tjut";

    // broadcast during call
    private static final String ACTION_CALLING = "com.lantevik.mianliao.xmpp.call.calling";
    
    // broadcast while call finished
    private static final String ACTION_FINISHED = "com.lantevik.mianliao.xmpp.call.finished";

    // states
    static final int STATE_IDLE = 1, STATE_LOGGING_IN = 2, STATE_LOGGED_IN = 3,
            STATE_CALLING = 4;

    /**
     * How long the phone may stay logged in without a call before ConnectionTimeoutTask stops it.
     */
    private static final long TIMEOUT_MS = 30000;
    
    private static SoftPhoneConnection INSTANCE;

    private static com.zalralix.softphone.MediaSettings sdk = new com.zalralix.softphone.MediaSettings();

    static {
        sdk.setAutoGainControl(true);
    }

    /**
     * Synchronized, so only one instance, and thus one CallSignalHandler listener, is created;
     * later calls ignore their context argument.
     */
    public static synchronized SoftPhoneConnection getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SoftPhoneConnection(context);
        }
        return INSTANCE;
    }

    private String userName;

    private com.zalralix.softphone.LoginConfig client;

    private Context context;
    private com.zalralix.softphone.m phoneManager;

    User user;

    int state = STATE_IDLE;

    private Handler handler;

    private CancelableTask stateTimer;

    /**
     * Set by ignoreNextHangup; the next placeCall that passes its checks clears it and skips
     * dialing that once.
     */
    private boolean skipHangup = false;

    /**
     * Guards start and stop, so the receiver is registered and unregistered at most once per
     * cycle.
     */
    private boolean registered = false;

    /**
     * Drained by setState on entering STATE_LOGGED_IN; each task runs once and is removed.
     */
    Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();

    private com.zalralix.softphone.LoginListener spmListener = new SoftPhoneStateListener(this);

    private BroadcastReceiver callReceiver = new CallStateReceiver(this);
    
    User remoteUser;
    
    String remoteId;

    private SoftPhoneConnection(Context context) {
        this.context = context;
        phoneManager = com.zalralix.softphone.m.a();
        handler = new Handler();
        
        CallSignalManager csManager = CallSignalManager.getInstance();
        csManager.addListener(new CallSignalHandler(this, csManager));
    }

    /**
     * Must run before start(), which passes client to the login call. It ends with stop(), so the
     * next start logs in with the new credentials.
     */
    public void connect() {
        UserSession session = UserSession.getInstance(context);
        // userName is filled only on the first connect, so later connects keep it even if the
        // session's user id changes.
        if (null == userName) {
            userName = session.getUserId();
        }
        user = new User(session.getUserId(), userName);
        client = new com.zalralix.softphone.LoginConfig(user, DOMAIN, session.getPassword());
        stop();
    }

    void setState(int newState) {
        Logger.log(TAG, "setSpmState:" + newState);
        state = newState;
        if (newState == STATE_LOGGED_IN) {
            // Tasks run in queue order on the caller's thread before the timer is armed.
            while (!pendingTasks.isEmpty()) {
                pendingTasks.poll().run();
            }
            // Any earlier timer is cancelled first, so at most one timeout is pending; a finished
            // broadcast therefore restarts the full 30 seconds.
            if (stateTimer != null) {
                stateTimer.cancel();
                stateTimer = null;
            }
            stateTimer = new ConnectionTimeoutTask(this);
            handler.postDelayed(stateTimer, TIMEOUT_MS);
        } else if (state == STATE_CALLING && stateTimer != null) {
            // Entering STATE_CALLING cancels the timeout; a move to STATE_IDLE or STATE_LOGGING_IN
            // leaves any timer pending.
            stateTimer.cancel();
            stateTimer = null;
        }
    }

    public interface ConnectionCallback {
        void onResult(boolean success);
    }

    public void call(String localJid, String peerJid, final String remoteName,
            com.zalralix.softphone.PhoneCall.CallType request, ConnectionCallback callback) {
        // Clearing remoteUser keeps placeCall from dialing an earlier peer before the new call id
        // arrives.
        remoteUser = null;
        skipHangup = false;
        // Only an idle phone is started here. placeCall needs both login and the call id, so
        // whichever of the two finishes second makes the dial.
        if (state == STATE_IDLE) {
            start();
            pendingTasks.add(new PendingStateRunnable(this, request));
        }
        new FetchCallIdTask(this, localJid, peerJid, remoteName, callback,
                request).executeTask(new Void[0]);
    }

    public void ignoreNextHangup() {
        skipHangup = true;
    }

    void placeCall(com.zalralix.softphone.PhoneCall.CallType voice) {
        // Dialing needs a logged-in phone and a remote user set by FetchCallIdTask; otherwise the
        // call is silently dropped.
        if (state == STATE_LOGGED_IN && remoteUser != null) {
            if (skipHangup) {
                skipHangup = false;
            } else {
                // STATE_CALLING is set before dialing, which cancels the idle timeout.
                setState(STATE_CALLING);
                ArrayList<User> calleeList = new ArrayList<User>();
                calleeList.add(remoteUser);
                phoneManager.a(context, calleeList, voice);
            }
        }
    }

    final void start() {
        if (!registered) {
            registered = true;
            setState(STATE_LOGGING_IN);
            
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CALLING);
            filter.addAction(ACTION_FINISHED);
            context.registerReceiver(callReceiver, filter);
            
            phoneManager.a(context);
            // Login progress comes back through spmListener, which turns each login state into a
            // setState call.
            phoneManager.a(client, context, spmListener, sdk);
        }
    }

    final void stop() {
        if (registered) {
            registered = false;
            // setState(STATE_IDLE) does not cancel stateTimer; a pending timeout later calls
            // stop(), which does nothing while unregistered.
            setState(STATE_IDLE);
            context.unregisterReceiver(callReceiver);
            phoneManager.c();
            phoneManager.b();
        }
    }

    /**
     * A Runnable the handler can still fire after cancel(); the flag makes that late run a no-op.
     */
    static abstract class CancelableTask implements Runnable {
        private boolean cancelled = false;

        @Override
        public void run() {
            if (!cancelled) {
                execute();
            }
        }

        public void cancel() {
            this.cancelled = true;
        }

        public abstract void execute();
    }

}
