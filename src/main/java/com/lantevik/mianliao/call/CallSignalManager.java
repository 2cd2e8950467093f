package com.lantevik.mianliao.call;

import b.b.a.r;
import b.b.a.y;
import b.b.a.c.j;
import b.b.a.c.k;

import com.lantevik.mianliao.net.Logger;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CallSignalManager {

    private static final String TAG = "CSManager";
    
    private static final int TIMEOUT_MS = 10000;

    /**
     * Created eagerly. init() only arranges for connections to be bound to this instance.
     */
    static CallSignalManager INSTANCE = new CallSignalManager();

    public static CallSignalManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        r.a(new ManagerInitializer());
    }

    /**
     * Held weakly so the manager never keeps a connection alive. get() may return null at any
     * time.
     */
    private WeakReference<r> connectionRef;

    /**
     * Copy-on-write, so packet threads can iterate while listeners are added or removed. A
     * listener added twice is stored once.
     */
    Set<CallSignalListener> listeners;

    private CallSignalManager() {
        this.connectionRef = new WeakReference<r>(null);
        this.listeners = new CopyOnWriteArraySet<CallSignalListener>();
    }

    public synchronized void bindConnection(r xmppConnection) {
        r oldConnection = connectionRef.get();
        // Null and repeated binds are ignored, so one connection gets only one packet listener.
        if (xmppConnection != null && oldConnection != xmppConnection) {
            Logger.log(TAG, "Connection set!");
            connectionRef = new WeakReference<r>(xmppConnection);
            k filter = new k(CallSignalPacket.class);
            xmppConnection.a(new CallSignalPacketListener(this), filter);
        }
    }

    public boolean sendResponse(CallSignalPacket request, String callid) {
        r xmppConnection = connectionRef.get();
        if (xmppConnection != null && xmppConnection.f()) {
            CallSignalPacket respose = CallSignalPacket.createResponse(request, callid);
            xmppConnection.a(respose);
            return true;
        }
        return false;
    }

    /**
     * Blocks for up to TIMEOUT_MS (10 s), so it must run off the UI thread. Returns null when no
     * connection is bound or f() is false.
     */
    public CallSignalPacket sendRequest(String peerId, String nickName) {
        CallSignalPacket response = null;
        r xmppConnection = connectionRef.get();
        if (xmppConnection != null && xmppConnection.f()) {
            CallSignalPacket request = new CallSignalPacket(peerId, nickName);
            // The collector is created before the request is sent so an early reply cannot be
            // missed.
            j filter2 = new j(request.l());
            y collector = xmppConnection.a(filter2);
            xmppConnection.a(request);
            response = (CallSignalPacket) collector.a(TIMEOUT_MS);
            collector.a();
        }
        return response;
    }

    public void addListener(CallSignalListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallSignalListener listener) {
        listeners.remove(listener);
    }

    public interface CallSignalListener {

        public void onCallSignal(CallSignalPacket packet);

    }

}
