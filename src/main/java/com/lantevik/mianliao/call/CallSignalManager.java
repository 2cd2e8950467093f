/*
 * Sends and receives call-signal IQ packets over one XMPP connection, shared through a single
 * process-wide instance. init() registers a creation hook so that each new Smack connection gets
 * bound. bindConnection then attaches a packet listener that forwards incoming requests to the
 * registered CallSignalListeners. sendRequest blocks for a reply matched by packet ID, and
 * sendResponse answers a request. Both send nothing when the weakly held connection is gone or
 * disconnected.
 */
package com.lantevik.mianliao.call;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;

import com.lantevik.mianliao.net.Logger;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CallSignalManager {

    private static final String TAG = "CSManager";
    
    private static final int TIMEOUT_MS = 10000;

    static CallSignalManager INSTANCE = new CallSignalManager();

    public static CallSignalManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        Connection.addConnectionCreationListener(new ManagerInitializer());
    }

    /**
     * Held weakly, so the manager does not keep a dropped connection alive; get() returns null
     * until a connection is bound.
     */
    private WeakReference<Connection> connectionRef;

    /**
     * Copy-on-write, so the packet listener iterates over a snapshot while listeners are added or
     * removed.
     */
    Set<CallSignalListener> listeners;

    private CallSignalManager() {
        this.connectionRef = new WeakReference<Connection>(null);
        this.listeners = new CopyOnWriteArraySet<CallSignalListener>();
    }

    public synchronized void bindConnection(Connection xmppConnection) {
        Connection oldConnection = connectionRef.get();
        // Binding the same connection again is skipped, so it never gets a second packet listener.
        if (xmppConnection != null && oldConnection != xmppConnection) {
            Logger.log(TAG, "Connection set!");
            connectionRef = new WeakReference<Connection>(xmppConnection);
            PacketTypeFilter filter = new PacketTypeFilter(CallSignalPacket.class);
            xmppConnection.addPacketListener(new CallSignalPacketListener(this), filter);
        }
    }

    /**
     * Returns false without sending when no live connection is bound.
     */
    public boolean sendResponse(CallSignalPacket request, String callid) {
        Connection xmppConnection = connectionRef.get();
        if (xmppConnection != null && xmppConnection.isConnected()) {
            CallSignalPacket respose = CallSignalPacket.createResponse(request, callid);
            xmppConnection.sendPacket(respose);
            return true;
        }
        return false;
    }

    /**
     * Blocks for up to TIMEOUT_MS (10 s), so it must run off the UI thread. Returns null when no
     * connection is bound or isConnected() is false.
     */
    public CallSignalPacket sendRequest(String from, String to) {
        CallSignalPacket response = null;
        Connection xmppConnection = connectionRef.get();
        if (xmppConnection != null && xmppConnection.isConnected()) {
            CallSignalPacket request = new CallSignalPacket(from, to);
            // createResponse copies the request's packet ID into the reply, so the collector
            // matches the reply by that ID.
            PacketIDFilter filter2 = new PacketIDFilter(request.getPacketID());
            PacketCollector collector = xmppConnection.createPacketCollector(filter2);
            xmppConnection.sendPacket(request);
            // Anything that is not a CallSignalPacket, including the null that nextResult returns
            // after the timeout, becomes a null result.
            Object reply = collector.nextResult(TIMEOUT_MS);
            response = reply instanceof CallSignalPacket ? (CallSignalPacket) reply : null;
            // Cancelling removes the collector from the connection, so it stops buffering packets.
            collector.cancel();
        }
        return response;
    }

    public void addListener(CallSignalListener listener) {
        // Null listeners are ignored, and the set keeps only one copy of a duplicate.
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
