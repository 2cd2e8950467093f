package com.lantevik.mianliao.data.contact;

/**
 * A contact with a check mark, for lists where several contacts are picked.
 */
public class CheckableContact extends ContactItem {
    public boolean checked;

    public CheckableContact(ContactItem item) {
        super(item.jid, item.subType, item.subStatus);
        name = item.name;
    }
}
