/*
 * Writes a batch of contact changes to storage through DataManager in doInBackground, using the
 * manager's context: added entries are inserted, removed ones deleted, and the values of the
 * updated table written as updates, in that order.
 */
package com.lantevik.mianliao.contact;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Hashtable;

class SaveContactsTask extends BaseAsyncTask<Void, Void, Void> {
    final ContactManager manager;
    final ArrayList addedContacts;
    final ArrayList removedContacts;
    final Hashtable updatedContacts;

    SaveContactsTask(ContactManager manager, ArrayList addedContacts, ArrayList removedContacts, Hashtable updatedContacts){
        this.manager = manager;
        this.addedContacts = addedContacts;
        this.removedContacts = removedContacts;
        this.updatedContacts = updatedContacts;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Each step is skipped when its collection is empty, so an empty batch touches no storage.
        if (addedContacts.size() > 0)
            DataManager.insertUserEntries(manager.context, addedContacts);
        if (removedContacts.size() > 0)
            DataManager.deleteUserEntries(manager.context, removedContacts);
        if (updatedContacts.size() > 0)
            DataManager.updateUserEntries(manager.context, updatedContacts.values());
        return null;
    }
}
