/*
 * Backs a list of contacts that can be narrowed by a keyword. Contacts come from fetchContacts,
 * which subclasses override, and are sorted online first, then by weight, then by name. Until
 * getFilter is first called only visibleContacts exists, and loading and sorting work on it; from
 * then on sourceContacts holds the full list, loading and sorting go there, and the Filter
 * replaces visibleContacts with its matches. getView draws each row from cached user info, with
 * the keyword highlighted in the name.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * 负责联系人列表的加载与过滤排序
 */
public class ContactsAdapter extends BaseAdapter implements Filterable {

    final private static String TAG = "ContactsAdapter";
    protected ContactManager contactManager;
    private ContactFilter contactFilter;
    private Context context;
    private int layoutId;
    protected ContactManager2 userInfoCache;
    private CharSequence keyword;
    private ContactComparator comparator;

    /**
     * 用来显示的联系人
     */
    protected List<ContactItem> visibleContacts;
    /**
     * 在Filter过滤开始前，备份原始数据用，以便过滤后重置还原
     */
    protected List<ContactItem> sourceContacts;

    public ContactsAdapter(Context context) {
        this(context, 0);
    }

    public ContactsAdapter(Context context, int layoutId) {
        // Only the application context is stored, for inflating rows and reading resources.
        this.context = context.getApplicationContext();
        // A layoutId of 0 means the default contact row.
        this.layoutId = layoutId != 0 ? layoutId : R.layout.list_item_contact;
        contactManager = ContactManager.getInstance(context);
        userInfoCache = ContactManager2.getInstance(context);
        visibleContacts = new Vector<>();
        comparator = new ContactComparator();
        // keyword is still null here, so no filtering happens yet.
        loadContacts();
        sortAndFilter();
    }

    public void loadContacts() {
        // Fills whichever list is the master: visibleContacts before filtering has started,
        // sourceContacts after.
        List<ContactItem> target = sourceContacts == null ? visibleContacts : sourceContacts;
        target.clear();
        Collection<ContactItem> contacts = fetchContacts();
        target.addAll(contacts);
        // Asks the user info cache to load details for the fetched contacts, which getView,
        // filtering and sorting read.
        userInfoCache.loadUserInfos(contacts);
    }


    public void sortAndFilter() {
        Collections.sort(sourceContacts == null ? visibleContacts : sourceContacts, comparator);
        // With a keyword set, the filter runs again on the freshly sorted master list, so
        // visibleContacts gets the new order and matches.
        if (!TextUtils.isEmpty(keyword)) {
            getFilter().filter(keyword);
        }
    }

    @Override
    public int getCount() {
        return visibleContacts.size();
    }


    public ContactItem getContact(int position) {
        return visibleContacts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ContactItem bc = getContact(position);
        ProImageView vAvatar = (ProImageView) convertView.findViewById(R.id.iv_contact_avatar);
        NameView vName = (NameView) convertView.findViewById(R.id.tv_contact_name);
        TextView vDesc = (TextView) convertView.findViewById(R.id.tv_short_desc);
        UserInfo info = userInfoCache.getUserInfo(bc.jid);
        int defaultAvatar = R.drawable.ic_avatar_male;
        String name, avatarUrl = null, signDesc = null;
        // Set on every call, to null when no info exists, so a recycled row does not keep the
        // previous contact's medal.
        vName.setMedal(info != null ? info.primaryBadgeImage : null);
        if (info != null) {
            defaultAvatar = info.getDefaultAvatar();
            name = info.getDisplayName(context);
            avatarUrl = info.avatar;
            signDesc = info.shortDesc;
            vName.setCompoundDrawablesWithIntrinsicBounds(info.getNameIcon(), 0, 0, 0);
        } else {
            // Without cached info the row falls back to the roster name or jid, the default avatar
            // and no description.
            name = nameOf(bc);
        }
        vAvatar.loadImage(avatarUrl, defaultAvatar);

        int keywordColor = context.getResources().getColor(R.color.txt_keyword);
        // Uses the keyword of the last published filter run, so rows match the current filter.
        CharSequence nameDesc = Logger.highlight(name, keyword, keywordColor);
        vName.setText(nameDesc);
        vDesc.setText(signDesc);
        // Online state comes from the contact manager, not from the cached info.
        int connStatusResId = contactManager.isOnline(bc.jid) ?
                R.drawable.ic_status_online : R.drawable.ic_status_offline;
        convertView.findViewById(R.id.v_connection_state).setBackgroundResource(connStatusResId);
        return convertView;
    }


    @Override
    public Filter getFilter() {
        if (contactFilter == null) {
            // The backup is taken only once, on the first call, from whatever visibleContacts then
            // holds.
            if (sourceContacts == null) {
                sourceContacts = new Vector<>(visibleContacts);
            }
            contactFilter = new ContactFilter();
        }
        return contactFilter;
    }

    protected Collection<ContactItem> fetchContacts() {
        Collection<ContactItem> contacts = new ArrayList<>();
        for (ContactItem bc : contactManager.getContacts()) {
            // Blacklisted contacts are left out of the regular list.
            if (!contactManager.isBlacklisted(bc.jid)) {
                contacts.add(bc);
            }
        }
        return contacts;
    }

    /**
     * The roster name, or the jid when the contact has none (sorting and filtering need a name).
     */
    private static String nameOf(ContactItem contact) {
        return contact.name != null ? contact.name : contact.jid;
    }

    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fr = new FilterResults();
            // An empty constraint returns the master list itself, so visibleContacts and
            // sourceContacts become the same list object.
            if (TextUtils.isEmpty(constraint)) {
                fr.values = sourceContacts;
                fr.count = sourceContacts.size();
            } else {
                // Iterates over a copy, since filtering runs on a worker thread while the master
                // list can be reloaded or sorted.
                List<ContactItem> src = new ArrayList<>(sourceContacts);
                List<ContactItem> result = new ArrayList<>();
                ContactItem bc;
                UserInfo info;
                String nameOrAlias;
                for (int i = 0; i < src.size(); i++) {
                    bc = src.get(i);
                    info = userInfoCache.getUserInfo(bc.jid);
                    nameOrAlias = info == null ? nameOf(bc) : info.getDisplayName(context);
                    // Case-insensitive substring match on the display name, roster name or jid:
                    // constraint "LI" matches "Alice".
                    if (nameOrAlias.toLowerCase().contains(constraint.toString().toLowerCase()))
                        result.add(bc);
                }
                fr.values = new Vector<>(result);
                fr.count = result.size();
            }
            return fr;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so the list is swapped and the keyword stored where getView
            // reads them.
            visibleContacts = (List<ContactItem>) results.values;
            keyword = constraint;
            // No matches invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Orders online contacts before offline ones, then higher weight first, then display names by
     * the default locale's Collator; contacts without cached info weigh 0.
     */
    private class ContactComparator implements Comparator {

        private Collator collator = Collator.getInstance();

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareContacts((ContactItem) lhs, (ContactItem) rhs);
        }

        public int compareContacts(ContactItem lhs, ContactItem rhs) {
            int ret = -1;
            boolean lIsOnline = contactManager.isOnline(lhs.jid);
            boolean rIsOnline = contactManager.isOnline(rhs.jid);
            if(lIsOnline == rIsOnline){
                UserInfo li = userInfoCache.getUserInfo(lhs.jid);
                UserInfo ri = userInfoCache.getUserInfo(rhs.jid);
                int lw = li==null?0:li.weight;
                int rw = ri==null?0:ri.weight;
                if(lw == rw){
                    String lName = li==null ? nameOf(lhs) : li.getDisplayName(context);
                    String rName = ri==null ? nameOf(rhs) : ri.getDisplayName(context);
                    ret = collator.compare(lName, rName);
                }else{
                    // Higher weight sorts first: weights 3 and 1 give -1, so the weight-3 contact
                    // comes before.
                    ret = lw <= rw ? 1 : -1;
                }
            }else {
                // Online before offline regardless of weight: an online contact with weight 0
                // precedes an offline one with weight 5.
                ret = lIsOnline && !rIsOnline ? -1 : 1;
            }
            return ret;
        }
    }
}
