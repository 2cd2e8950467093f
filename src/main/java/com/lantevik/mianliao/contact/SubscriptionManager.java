package com.lantevik.mianliao.contact;

import android.content.Context;

import b.b.a.aa;
import b.b.a.as;
import b.b.a.bc;

import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;
import java.util.HashSet;

public class SubscriptionManager {

    private static final String TAG = "SubscriptionManager";
    static SubscriptionManager instance;
    private Context context;

    static {
        // connection stays null until SubscriptionInitializer.a runs. subscribe, unsubscribe,
        // accept, reject and isSubscribed all need it.
        b.b.a.r.a(new SubscriptionInitializer());
        instance = new SubscriptionManager();
    }

    /**
     * pending
     */
    private HashSet<String> pendingSubscriptions = new HashSet<>();
    aa listener = new SubscriptionListener(this);
    b.b.a.r connection;

    private SubscriptionManager() {
    }

    /**
     * Without init, context stays null and addPendingRequest skips refreshing user info.
     */
    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static SubscriptionManager getInstance() {
        return instance;
    }

    public static boolean hasPendingSubscriptions() {
        return instance != null && instance.getPendingCount() > 0;
    }

    public static void clearPendingSubscriptions() {
        instance.pendingSubscriptions.clear();
    }

    public int getPendingCount() {
        return pendingSubscriptions.size();
    }

    public ArrayList<String> getPendingList() {
        // Returns a copy, so callers may keep or modify it.
        return new ArrayList<>(pendingSubscriptions);
    }

    public void subscribe(String alias) {
        if (!isSubscribed(alias)) {
            try {
                connection.c().a(alias, null, null);
            } catch (bc e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false and sends nothing if not subscribed. Otherwise it sends, dispatches
     * Unsubscribe and returns true.
     */
    public boolean unsubscribe(String alias) {
        if (!isSubscribed(alias))
            return false;
        b.b.a.d.h respIq = new b.b.a.d.j(b.b.a.d.j.b_2.unsubscribe);
        ((b.b.a.d.j) respIq).k(alias);
        connection.a(respIq);
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Unsubscribe, alias);
        return true;
    }


    /**
     * Accepting also subscribes back, which is skipped if already subscribed, then drops the
     * pending entry.
     */
    public void acceptSubscription(String alias) {
        b.b.a.d.h iq = new b.b.a.d.j(b.b.a.d.j.b_2.subscribed);
        ((b.b.a.d.j) iq).k(alias);
        connection.a(iq);
        subscribe(alias);
        removePendingRequest(alias);
    }

    public void rejectSubscription(String alias) {
        b.b.a.d.h iq = new b.b.a.d.j(b.b.a.d.j.b_2.unsubscribed);
        ((b.b.a.d.j) iq).k(alias);
        connection.a(iq);
        removePendingRequest(alias);
    }

    final void addPendingRequest(String from) {
        // A duplicate id leaves the set unchanged but still refreshes user info and notifies.
        pendingSubscriptions.add(from);
        // 先加入pending请求，再刷新用户资料
        if (context != null) {
            UserInfoManager.getInstance(context).refreshUserInfo(from);
        }
        Logger.log(TAG, "addSubRequest: " + from);
        notifySubscriptionChanged();
    }

    private void removePendingRequest(String user) {
        // The Subscription event fires only when an entry was actually removed.
        if (pendingSubscriptions.remove(user)) {
            notifySubscriptionChanged();
        }
    }

    private void notifySubscriptionChanged() {
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Subscription);
    }

    final boolean isSubscribed(String alias) {
        as user = connection.c().b(alias);
        // Counts as subscribed only when the roster entry's state equals both or to.
        return user != null && (user.d() == b.b.a.d.n.c.both || user.d() == b.b.a.d.n.c.to);
    }
}
