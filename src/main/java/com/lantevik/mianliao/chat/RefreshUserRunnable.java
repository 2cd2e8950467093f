/*
 * Re-reads the chat target's user info from the ContactManager2 cache into
 * ChatActivity.targetUser, then refreshes the title and message rows.
 */
package com.lantevik.mianliao.chat;

import com.lantevik.mianliao.contact.ContactManager2;

class RefreshUserRunnable implements Runnable {
    final ChatActivity activity;

    RefreshUserRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // targetUser is overwritten even with null, so a missing cache entry clears any earlier
        // info.
        activity.targetUser = ContactManager2.getInstance(activity.getApplicationContext())
                .getUserInfo(activity.targetId);
        // The title and list are only refreshed when info exists; otherwise they keep their
        // current content.
        if (activity.targetUser != null) {
            activity.titleBar.setTitle(activity.contactNames.getDisplayName(activity.targetUser), null);
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
