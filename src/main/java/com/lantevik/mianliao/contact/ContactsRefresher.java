/*
 * Replaces the activity's request ids with a fresh copy of the pending subscription list, then
 * redraws the request list.
 */
package com.lantevik.mianliao.contact;

class ContactsRefresher implements Runnable {
    final NewContactActivity activity;

    ContactsRefresher(NewContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestIds = activity.requestStore.getPendingList();
        activity.requestAdapter.notifyDataSetChanged();
    }
}
