/*
 * Lists the blacklisted ids instead of the regular contacts, reusing all sorting, filtering and
 * view code of ContactsAdapter.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;

import com.lantevik.mianliao.data.contact.ContactItem;

import java.util.ArrayList;
import java.util.Collection;

public class SubscriptionContactsAdapter extends ContactsAdapter {

    public SubscriptionContactsAdapter(Context context) {
        super(context);
    }

    @Override
    protected Collection<ContactItem> fetchContacts() {
        Collection<ContactItem> contacts = new ArrayList<>();
        ContactItem ci;
        for(String followerId : contactManager.getBlacklist()){
            ci = contactManager.getContact(followerId);
            // An id that has no contact entry still gets listed, as a new item built from the id
            // alone.
            contacts.add(ci==null?new ContactItem(followerId, null, null):ci);
        }
        return contacts;
    }
}
