/*
 * Keeps the contacts in a map keyed by bare jid, loaded from storage at construction and replaced
 * by updateRoster, which also registers this manager as the roster's listener. Each later roster
 * callback patches the map, hands the change to a SaveContactsTask and dispatches UserEntry. The
 * blacklist is a separate set loaded from preferences and rewritten whole on each change. Both
 * collections are guarded by locking on themselves, and getters return copies so callers iterate
 * without holding locks.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.contact.ContactItem;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The contacts: the entries of the IM roster, kept in memory and in the user_entry table. Roster
 * changes are saved and announced on the ContactEventBus (UserEntry, Presence).
 * Also the blacklist: the jids of blocked users, kept in DataManager's preferences (so clearAll
 * empties it) and announced as a Blacklist event when it changes.
 */
public class ContactManager implements RosterListener {
    private static final String PREF_BLACKLIST = "contacts_blacklist";
    /**
     * Created by the first getInstance; after destroyInstance the next call builds a new one that
     * reloads from storage.
     */
    private static ContactManager instance;

    final Context context;
    /**
     * LinkedHashMap keeps insertion order, so getContacts lists contacts in load or roster order.
     */
    private final Map<String, ContactItem> contacts = new LinkedHashMap<String, ContactItem>();
    private final Set<String> blacklist = new HashSet<String>();
    /**
     * Roster of the current connection; null before updateRoster and after release, which makes
     * isOnline false.
     */
    private Roster roster;

    private ContactManager(Context context) {
        this.context = context;
        for (ContactItem item : DataManager.loadUserEntries(context)) {
            contacts.put(item.jid, item);
        }
        // Copied into a set of our own because the set SharedPreferences returns must not be
        // modified.
        blacklist.addAll(DataManager.getPrefs(context).getStringSet(PREF_BLACKLIST, new HashSet<String>()));
    }

    public static synchronized ContactManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the long-lived singleton does not hold an
            // activity.
            instance = new ContactManager(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * Stops following the roster of the last connection.
     */
    public void release() {
        if (roster != null) {
            // Without this, callbacks from an old connection's roster would keep changing the
            // contacts after a switch.
            roster.removeRosterListener(this);
            roster = null;
        }
    }

    public Collection<ContactItem> getContacts() {
        synchronized (contacts) {
            // The copy is taken under the lock so callers can iterate while roster callbacks
            // modify the map.
            return new ArrayList<ContactItem>(contacts.values());
        }
    }

    public ContactItem getContact(String jid) {
        synchronized (contacts) {
            return contacts.get(jid);
        }
    }

    public boolean isContact(String jid) {
        return getContact(jid) != null;
    }

    public boolean isBlacklisted(String jid) {
        synchronized (blacklist) {
            return blacklist.contains(jid);
        }
    }

    /**
     * A copy of the blocked jids.
     */
    public Collection<String> getBlacklist() {
        synchronized (blacklist) {
            return new ArrayList<String>(blacklist);
        }
    }

    /**
     * Blocks or unblocks the user; a change is saved and announced as a Blacklist event.
     */
    public void setBlacklisted(String jid, boolean blocked) {
        synchronized (blacklist) {
            // add and remove return false when nothing changes, such as blocking an already
            // blocked jid, so no write or event follows.
            if (!(blocked ? blacklist.add(jid) : blacklist.remove(jid))) {
                return;
            }
            DataManager.getPrefs(context).edit()
                    .putStringSet(PREF_BLACKLIST, new HashSet<String>(blacklist)).apply();
        }
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Blacklist, jid);
    }

    /**
     * True when the contact has an available presence on the current connection.
     */
    public boolean isOnline(String jid) {
        Roster current = roster;
        return current != null && current.getPresence(jid).isAvailable();
    }

    /**
     * Replaces the contacts by the entries of this roster and follows its changes; the profiles of
     * contacts not stored yet are fetched.
     */
    public void updateRoster(Roster roster) {
        // Releasing first keeps the listener from being registered twice when the same roster is
        // passed again.
        release();
        this.roster = roster;
        roster.addRosterListener(this);
        synchronized (contacts) {
            // Stored contacts missing from this roster are dropped from memory here.
            contacts.clear();
            for (RosterEntry entry : roster.getEntries()) {
                ContactItem item = toContact(entry);
                contacts.put(item.jid, item);
            }
        }
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserEntry);
        ContactManager2.getInstance(context).loadUserInfos(getContacts());
    }

    private ContactItem toContact(RosterEntry entry) {
        // Keys are bare addresses, so entriesDeleted's parsed addresses find them; a null status
        // stays null.
        ContactItem item = new ContactItem(StringUtils.parseBareAddress(entry.getUser()),
                entry.getType().toString(),
                entry.getStatus() == null ? null : entry.getStatus().toString());
        item.name = entry.getName();
        return item;
    }

    private ArrayList<ContactItem> readEntries(Collection<String> addresses) {
        ArrayList<ContactItem> items = new ArrayList<ContactItem>();
        // Read once so a concurrent release cannot null it mid-loop; addresses without a roster
        // entry are skipped.
        Roster current = roster;
        for (String address : addresses) {
            RosterEntry entry = current == null ? null : current.getEntry(address);
            if (entry != null) {
                items.add(toContact(entry));
            }
        }
        return items;
    }

    @Override
    public void entriesAdded(Collection<String> addresses) {
        ArrayList<ContactItem> added = readEntries(addresses);
        synchronized (contacts) {
            for (ContactItem item : added) {
                contacts.put(item.jid, item);
            }
        }
        // The task takes added, removed and updated contacts in that order; the unused ones are
        // passed empty.
        new SaveContactsTask(this, added, new ArrayList(), new Hashtable()).executeTask();
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserEntry);
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        Hashtable<String, ContactItem> updated = new Hashtable<String, ContactItem>();
        synchronized (contacts) {
            for (ContactItem item : readEntries(addresses)) {
                contacts.put(item.jid, item);
                updated.put(item.jid, item);
            }
        }
        new SaveContactsTask(this, new ArrayList(), new ArrayList(), updated).executeTask();
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserEntry);
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        ArrayList<ContactItem> removed = new ArrayList<ContactItem>();
        synchronized (contacts) {
            for (String address : addresses) {
                // Addresses are reduced to bare form to match the keys; unknown ones are skipped.
                ContactItem item = contacts.remove(StringUtils.parseBareAddress(address));
                if (item != null) {
                    removed.add(item);
                }
            }
        }
        new SaveContactsTask(this, new ArrayList(), removed, new Hashtable()).executeTask();
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserEntry);
    }

    @Override
    public void presenceChanged(Presence presence) {
        // The event carries the bare jid so listeners can match it against contact keys whatever
        // the resource.
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.Presence,
                StringUtils.parseBareAddress(presence.getFrom()));
    }
}
