package com.lantevik.mianliao.contact;

import android.content.Context;
import android.text.TextUtils;

import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The names the user gave to contacts (the roster names), and the name shown for a user.
 */
public class ContactNames {
    private static ContactNames instance;

    private final Context context;
    private final Map<String, String> names = new HashMap<String, String>();

    private ContactNames(Context context) {
        this.context = context;
        reload();
    }

    public static synchronized ContactNames getInstance(Context context) {
        if (instance == null) {
            instance = new ContactNames(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the names again from the current contacts.
     */
    public synchronized void reload() {
        names.clear();
        for (ContactItem item : ContactManager.getInstance(context).getContacts()) {
            if (!TextUtils.isEmpty(item.name)) {
                names.put(item.jid, item.name);
            }
        }
    }

    /**
     * The name given to the user, else the nick, else the real name, else the account.
     */
    public synchronized String getDisplayName(UserInfo info) {
        String name = info.jid == null ? null : names.get(info.jid);
        if (TextUtils.isEmpty(name)) {
            name = info.nick;
        }
        if (TextUtils.isEmpty(name)) {
            name = info.name;
        }
        return TextUtils.isEmpty(name) ? info.account : name;
    }
}
