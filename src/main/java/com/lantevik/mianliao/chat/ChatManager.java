package com.lantevik.mianliao.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantevik.mianliao.UnreadCounts;
import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.data.ChatMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts, per chat, the messages that arrive while that chat isn't open, keeps the counts between
 * runs and publishes their sum as the chat badge. Every stored message is passed on to the
 * recent-chat listeners; an unread one also to the unread-message listeners (the notification).
 */
public class ChatManager implements ChatMonitor.ChatObserver {
    private static final String PREFS_NAME = "unread_chats";
    private static final ChatManager INSTANCE = new ChatManager();

    public interface RecentChatListener {
        void onRecentChatChanged(ChatMessage msg);
    }

    public interface UnreadMessageListener {
        void onUnreadMessage(ChatMessage msg, int unreadCount);
    }

    private final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
    private final Collection<RecentChatListener> listeners = new CopyOnWriteArrayList<RecentChatListener>();
    private final Collection<UnreadMessageListener> messageListeners = new CopyOnWriteArrayList<UnreadMessageListener>();
    private SharedPreferences prefs;
    private String activeChat;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored counts.
     */
    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        unreadCounts.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            unreadCounts.put(entry.getKey(), (Integer) entry.getValue());
        }
        publishTotal();
    }

    /**
     * Stops counting; the counts stay stored.
     */
    public void release(Context context) {
        ChatMonitor.getInstance().removeObserver(this);
    }

    /**
     * Forgets all counts, stored ones included.
     */
    public synchronized void clearData(Context context) {
        unreadCounts.clear();
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        publishTotal();
    }

    /**
     * The chat on screen (a bare jid), or null; opening a chat reads its messages.
     */
    public void setActiveChat(String target) {
        synchronized (this) {
            activeChat = target;
        }
        if (target != null) {
            clearUnread(target);
        }
    }

    public void addListener(RecentChatListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RecentChatListener listener) {
        listeners.remove(listener);
    }

    public void addMessageListener(UnreadMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(UnreadMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized int getUnreadCount(String target) {
        Integer count = unreadCounts.get(target);
        return count == null ? 0 : count;
    }

    public synchronized void clearUnread(String target) {
        if (unreadCounts.remove(target) != null) {
            if (prefs != null) {
                prefs.edit().remove(target).apply();
            }
            publishTotal();
        }
    }

    @Override
    public void onMessage(ChatMessage msg, boolean otherSide) {
        int count = 0;
        synchronized (this) {
            if (otherSide && !msg.target.equals(activeChat)) {
                count = getUnreadCount(msg.target) + 1;
                unreadCounts.put(msg.target, count);
                if (prefs != null) {
                    prefs.edit().putInt(msg.target, count).apply();
                }
                publishTotal();
            }
        }
        for (RecentChatListener listener : listeners) {
            listener.onRecentChatChanged(msg);
        }
        if (count > 0) {
            for (UnreadMessageListener listener : messageListeners) {
                listener.onUnreadMessage(msg, count);
            }
        }
    }

    private void publishTotal() {
        int total = 0;
        for (int count : unreadCounts.values()) {
            total += count;
        }
        UnreadCounts.setUnreadCount(0, total);
    }
}
