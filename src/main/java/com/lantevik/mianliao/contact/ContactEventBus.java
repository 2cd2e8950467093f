/*
 * Static publish-subscribe hub: UI components register ContactEventListener objects, and package
 * code calls dispatch to pass an event kind plus an optional extra to each of them, synchronously
 * on the calling thread.
 */
package com.lantevik.mianliao.contact;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An connector between contact data and UI components. Listeners can receive
 * real time contact events (details are in {@link ContactEvent}).
 */
public class ContactEventBus {

    public static interface ContactEventListener {
        public void onContactEvent(ContactEvent event, Object extra);
    }

    public static enum ContactEvent {
        Presence, UserEntry, UserInfo, Subscription, Unsubscribe, Blacklist;
    }

    /**
     * Because the list is copy-on-write, a dispatch loop iterates over a snapshot, so listeners
     * may add or remove themselves during a callback; because it is static, it holds every
     * registered listener until that listener is removed.
     */
    private static Collection<ContactEventListener> listeners = new CopyOnWriteArrayList<ContactEventListener>();

    /**
     * Registering a listener twice has no effect, so each listener receives an event once.
     */
    public static void addListener(ContactEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ContactEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void clearListeners() {
        listeners.clear();
    }

    static void dispatch(ContactEvent event) {
        dispatch(event, null);
    }

    static void dispatch(ContactEvent event, Object extra) {
        for (ContactEventListener hanlder : listeners) {
            hanlder.onContactEvent(event, extra);
        }
    }
}
