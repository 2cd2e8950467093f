/*
 * Adapts the contact list for multiple selection. Each non-blacklisted contact is wrapped as a
 * CheckableContact whose checked flag holds the selection, and a running checkedCount tracks how
 * many flags are set. Within this class, toggleItem and setAllChecked are the only methods that
 * change flags, and each keeps the count in step, so isAllChecked and getCheckedContacts can rely
 * on it. Select-all, the all-checked test and collecting the checked items use sourceContacts when
 * it is non-null and otherwise visibleContacts.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.contact.CheckableContact;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CheckableContactAdapter extends ContactsAdapter {

    /**
     * Number of checked items, starting at 0; for example, setAllChecked(true) on 5 contacts makes
     * it 5, one toggle brings it to 4, and isAllChecked then turns false.
     */
    private int checkedCount;
    
    public CheckableContactAdapter(Context context, List<UserInfo> exceptInfos) {
        super(context, R.layout.list_item_checkable_contact);
        if (exceptInfos != null) {
            // Before anything is shown, removes each contact whose cached user info appears in
            // exceptInfos; matching uses List.contains, so it depends on UserInfo equality.
            Iterator<ContactItem> iterator = visibleContacts.iterator();
            while (iterator.hasNext()) {
                if (exceptInfos.contains(userInfoCache.getUserInfo(iterator.next().jid))) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected Collection<ContactItem> fetchContacts() {
        ArrayList<ContactItem> checkables = new ArrayList<ContactItem>();
        for (ContactItem contact : contactManager.getContacts()) {
            // Skip blacklisted contacts
            if (!contactManager.isBlacklisted(contact.jid)) {
                // Wrapping every item here is what lets the other methods cast each contact to
                // CheckableContact.
                checkables.add(new CheckableContact(contact));
            }
        }
        return checkables;
    }
    
    @Override
    public Object getItem(int position) {
        return getCheckableAt(position);
    }
    
    @Override
    public ContactItem getContact(int position) {
        return getCheckableAt(position);
    }

    public void toggleItem(CheckableContact contact) {
        contact.checked = !contact.checked;
        if (contact.checked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
    }

    public void setAllChecked(boolean isChecked) {
        Collection<ContactItem> refererList = sourceContacts == null
                ? visibleContacts : sourceContacts;
        for (ContactItem contact : refererList) {
            ((CheckableContact) contact).checked = isChecked;
        }
        // The count is set to the list size or to zero in one step instead of being recounted.
        checkedCount = isChecked ? refererList.size() : 0;
    }
    
    public boolean isAllChecked() {
        Collection<ContactItem> refererList = sourceContacts == null
                ? visibleContacts : sourceContacts;
        return checkedCount == refererList.size();
    }
    
    public List<ContactItem> getCheckedContacts() {
        // Returns null rather than an empty list when nothing is checked, so callers must test for
        // null.
        if (checkedCount == 0) {
            return null;
        }
        
        List<ContactItem> checkedList = new ArrayList<ContactItem>();
        Collection<ContactItem> refererList = sourceContacts == null
                ? visibleContacts : sourceContacts;
        for (ContactItem contact : refererList) {
            if (((CheckableContact) contact).checked) {
                checkedList.add(contact);
            }
        }
        return checkedList;
    }
    
    public CheckableContact getCheckableAt(int position) {
        return (CheckableContact) super.getContact(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableContact contact = getCheckableAt(position);
        View view = super.getView(position, convertView, parent);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        checkBox.setChecked(contact.checked);
        return view;
    }
}
