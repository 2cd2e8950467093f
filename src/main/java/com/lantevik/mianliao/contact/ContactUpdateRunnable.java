package com.lantevik.mianliao.contact;

import com.lantevik.mianliao.contact.ContactEventBus.ContactEvent;

/**
 * A UI update task to refresh contact list.
 */
class ContactUpdateRunnable implements Runnable {

    final ContactActivity activity;
    final ContactEvent event;

    ContactUpdateRunnable(ContactActivity activity, ContactEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // The request count refreshes on every event. The contact list is reloaded only for entry
        // or blacklist changes; other events only re-sort and redraw.
        activity.refreshRequestCount();
        // Reload contacts when contact list changes
        if (event == ContactEvent.UserEntry
                || event == ContactEvent.Blacklist) {
            activity.contactAdapter.loadContacts();
        }
        // Refresh contact list view
        activity.contactAdapter.sortAndFilter();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
