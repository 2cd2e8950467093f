/*
 * Runs on the list view's thread after RecentChatActivity receives a contact event, and updates
 * the recent chat list to match.
 */
package com.lantevik.mianliao.chat;

import com.lantevik.mianliao.contact.ContactEventBus;

class ContactEventRunnable implements Runnable {
    final RecentChatActivity activity;
    final ContactEventBus.ContactEvent contactEvent;

    ContactEventRunnable(RecentChatActivity activity, ContactEventBus.ContactEvent contactEvent) {
        this.activity = activity;
        this.contactEvent = contactEvent;
    }

    @Override
    public void run() {
        // An Unsubscribe reloads the conversations from storage and redraws them. Presence and
        // UserInfo events only redraw, because names, avatars and status dots are read during
        // getView. Other events change nothing here.
        if (contactEvent == ContactEventBus.ContactEvent.Unsubscribe) {
            activity.loadRecentChats();
            activity.refreshEmptyState();
        } else if (contactEvent == ContactEventBus.ContactEvent.Presence
                || contactEvent == ContactEventBus.ContactEvent.UserInfo) {
            activity.adapter.notifyDataSetChanged();
        }

        // After any event, an empty list brings up the empty view.
        if (activity.recentChats.size() == 0) {
            activity.showEmptyView();
        }
    }
}
