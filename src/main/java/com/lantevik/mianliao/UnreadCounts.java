package com.lantevik.mianliao;

import java.util.Observable;

/**
 * Unread counters behind the badges, by type: 0 chat, 1 notice (a 0/1 flag), 2 news. Observers
 * get the type (Integer) whose count changed, on the thread that changed it.
 */
public class UnreadCounts extends Observable {
    private static final UnreadCounts instance = new UnreadCounts();

    private final int[] counts = new int[3];

    private UnreadCounts() {
    }

    public static UnreadCounts getInstance() {
        return instance;
    }

    public static boolean hasUnread(int type) {
        synchronized (instance) {
            return instance.counts[type] > 0;
        }
    }

    /**
     * Observers are told only when the count really changes.
     */
    public static void setUnreadCount(int type, int count) {
        synchronized (instance) {
            if (instance.counts[type] == count) {
                return;
            }
            instance.counts[type] = count;
            instance.setChanged();
        }
        instance.notifyObservers(Integer.valueOf(type));
    }
}
