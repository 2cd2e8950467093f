/*
 * Keeps the user's side of XMPP presence subscriptions in one shared instance: pending incoming
 * requests, outgoing subscribe, unsubscribe and answers, and roster checks. The connection arrives
 * through the creation listener registered when the class loads, SubscriptionListener feeds
 * incoming requests into addPendingRequest, and accept or reject remove them. Changes to the
 * pending set are announced as a Subscription event on ContactEventBus.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.notice.NoticeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SubscriptionManager {

    private static final String TAG = "SubscriptionManager";
    static SubscriptionManager instance;
    private Context context;

    static {
        // connection stays null until SubscriptionInitializer.connectionCreated runs. subscribe, unsubscribe,
        // accept, reject and isSubscribed all need it.
        Connection.addConnectionCreationListener(new SubscriptionInitializer());
        instance = new SubscriptionManager();
    }

    /**
     * pending
     */
    private final Set<String> pendingSubscriptions = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Built with this instance, so replies go out on this manager's connection.
     */
    PacketListener listener = new SubscriptionListener(this);
    Connection connection;

    private SubscriptionManager() {
    }

    /**
     * Without init, context stays null and addPendingRequest skips refreshing user info and the
     * request count of the notices.
     */
    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static SubscriptionManager getInstance() {
        return instance;
    }

    public static boolean hasPendingSubscriptions() {
        // Returns false rather than failing when no instance exists.
        return instance != null && instance.getPendingCount() > 0;
    }

    public static void clearPendingSubscriptions() {
        // Dispatches no event, so screens showing the pending list are not told.
        instance.pendingSubscriptions.clear();
    }

    public int getPendingCount() {
        return pendingSubscriptions.size();
    }

    public ArrayList<String> getPendingList() {
        // Returns a copy, so callers may keep or modify it. Copying iterates, so it holds the
        // set's lock.
        synchronized (pendingSubscriptions) {
            return new ArrayList<>(pendingSubscriptions);
        }
    }

    public void subscribe(String alias) {
        // Only an alias we don't already receive presence from is added to the roster; an
        // XMPPException is printed and not passed on.
        if (!isSubscribed(alias)) {
            try {
                connection.getRoster().createEntry(alias, null, null);
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean unsubscribe(String alias) {
        // Returns false and sends nothing when we don't receive the alias's presence.
        if (!isSubscribed(alias))
            return false;
        Presence respIq = new Presence(Presence.Type.unsubscribe);
        respIq.setTo(alias);
        connection.sendPacket(respIq);
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Unsubscribe, alias);
        return true;
    }


    public void acceptSubscription(String alias) {
        // Approves the request with subscribed, then asks back through subscribe so the
        // subscription goes both ways, and only then drops it from the pending set.
        Presence iq = new Presence(Presence.Type.subscribed);
        iq.setTo(alias);
        connection.sendPacket(iq);
        subscribe(alias);
        removePendingRequest(alias);
    }

    public void rejectSubscription(String alias) {
        Presence iq = new Presence(Presence.Type.unsubscribed);
        iq.setTo(alias);
        connection.sendPacket(iq);
        removePendingRequest(alias);
    }

    final void addPendingRequest(String from) {
        // A duplicate sender leaves the set unchanged but still triggers the refresh, notice and
        // event below.
        pendingSubscriptions.add(from);
        // 先加入pending请求，再刷新用户资料
        if (context != null) {
            ContactManager2.getInstance(context).requestUserInfo(from);
            // The notice shows the count after the add, e.g. 3 when two requests were already
            // pending.
            NoticeManager.getInstance(context).updateRequestNotice(context, getPendingCount());
        }
        Logger.log(TAG, "addSubRequest: " + from);
        notifySubscriptionChanged();
    }

    private void removePendingRequest(String user) {
        // An event goes out only when the sender was actually pending, so rejecting an unknown
        // alias stays silent.
        if (pendingSubscriptions.remove(user)) {
            notifySubscriptionChanged();
        }
    }

    private void notifySubscriptionChanged() {
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Subscription);
    }

    final boolean isSubscribed(String alias) {
        RosterEntry user = connection.getRoster().getEntry(alias);
        // Type both or to means we receive the alias's presence; no roster entry, from or none
        // count as not subscribed.
        return user != null && (user.getType() == RosterPacket.ItemType.both || user.getType() == RosterPacket.ItemType.to);
    }
}
