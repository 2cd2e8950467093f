/*
 * Stores contact data for the app through DataManager from one lazily created instance bound to
 * the application context. Contact entries are saved by replacing the stored entries as a whole,
 * and user profiles are handed one at a time to ContactManager2.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;

import java.util.ArrayList;

import java.util.Collection;

/**
 * Saves the whole contact list to the user_entry table, replacing what was stored.
 */
public class ContactStore {
    /**
     * Created on the first getInstance call and then shared.
     */
    private static ContactStore instance;

    private final Context context;

    private ContactStore(Context context) {
        this.context = context;
    }

    /**
     * Holding the application context means an activity passed in is not kept alive by the shared
     * instance.
     */
    public static synchronized ContactStore getInstance(Context context) {
        if (instance == null) {
            instance = new ContactStore(context.getApplicationContext());
        }
        return instance;
    }

    public void saveContacts(Collection<ContactItem> contacts) {
        // Locking DataManager.class makes the delete and insert one step for any other code that
        // locks the same class, so none of it sees the table emptied but not yet refilled.
        synchronized (DataManager.class) {
            // Deletes exactly the entries currently loaded, so an empty collection leaves the
            // table empty.
            DataManager.deleteUserEntries(context, DataManager.loadUserEntries(context));
            DataManager.insertUserEntries(context, contacts);
        }
    }

    /**
     * Saves the users' profiles (the user_info table), as ContactManager2 keeps them.
     */
    public void saveContacts(ArrayList<UserInfo> users) {
        // An ArrayList of ContactItem goes to the Collection overload, since this one needs
        // UserInfo elements; an empty list changes nothing.
        for (UserInfo user : users) {
            ContactManager2.getInstance(context).updateUserInfo(user);
        }
    }
}
