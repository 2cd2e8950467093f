/*
 * Lists the contacts through ContactsAdapter, and the search box filters that list as the user
 * types. A tapped row is turned into a mention and returned to the caller. The name comes from the
 * contact's UserInfo display name, or from the part of the JID before '@' when ContactManager2 has
 * no info for that contact.
 */
package com.lantevik.mianliao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.contact.ContactsAdapter;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Picks a contact to mention: the result (RESULT_OK) carries "@name" in "extra_result".
 */
public class RefFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SearchView.SearchTextListener {
    /**
     * The key under which the caller reads the mention text from the result intent.
     */
    public static final String EXTRA_RESULT = "extra_result";

    private ContactsAdapter contactAdapter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.ref_friends, null);
        contactAdapter = new ContactsAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        SearchView searchView = (SearchView) findViewById(R.id.sv_contacts);
        searchView.setHint(R.string.contacts_search_hint);
        searchView.setOnSearchTextListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's adapter, so the position refers to the
        // currently filtered rows, not to the full contact list.
        ContactItem item = (ContactItem) parent.getItemAtPosition(position);
        UserInfo user = ContactManager2.getInstance(this).getUserInfo(item.jid);
        // For example, an unknown contact "user42@host" becomes "@user42".
        String name = user == null ? StringUtils.parseName(item.jid) : user.getDisplayName(this);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, "@" + name));
        finish();
    }

    @Override
    public void onSearchTextChanged(CharSequence s) {
        // Filter.filter runs the filtering on a worker thread, and the adapter publishes the new
        // rows when it finishes, so the list may lag a keystroke behind.
        contactAdapter.getFilter().filter(s);
    }
}
