/*
 * Refreshes the blacklist screen's adapter for a contact event: a Blacklist event reloads the
 * contacts first, while any other event only re-sorts, re-applies the keyword filter and redraws.
 */
package com.lantevik.mianliao.contact;

class BlacklistRefresher implements Runnable {
    final ContactsBlacklistActivity activity;
    final ContactEventBus.ContactEvent event;

    BlacklistRefresher(ContactsBlacklistActivity activity, ContactEventBus.ContactEvent event){
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        if(event== ContactEventBus.ContactEvent.Blacklist){
            activity.blacklistAdapter.loadContacts();
        }
        activity.blacklistAdapter.sortAndFilter();
        activity.blacklistAdapter.notifyDataSetChanged();
    }
}
