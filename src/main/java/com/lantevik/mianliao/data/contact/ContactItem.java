package com.lantevik.mianliao.data.contact;

/**
 * One roster entry as the user_entry table keeps it: the contact's bare jid, the subscription
 * type (none, to, from, both) and the pending status (subscribe / unsubscribe, or null).
 * name is the roster name given to the contact, if any.
 */
public class ContactItem {
    public String jid;
    public String subType;
    public String subStatus;
    public String name;

    public ContactItem(String jid, String subType, String subStatus) {
        this.jid = jid;
        this.subType = subType;
        this.subStatus = subStatus;
    }

    @Override
    public String toString() {
        return jid + ":" + subType + ":" + subStatus;
    }
}
