/*
 * Base screen for picking several contacts. It fills a CheckableContactAdapter, lets the user
 * toggle rows or use a select-all box, and filters rows by the search text. On the OK button it
 * hands the checked contacts to the subclass through onContactsChecked, and subclasses also supply
 * the title. Users listed under EXTRA_EXCEPT_INFOS are left out of the list.
 */
package com.lantevik.mianliao.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.contact.CheckableContact;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts view with checking functionality.
 */
public abstract class CheckableContactsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, SearchView.SearchTextListener {

    /**
     * Intent key for a parcelable ArrayList of UserInfo; when the extra is absent, the adapter
     * receives null and nothing is excluded.
     */
    public final static String EXTRA_EXCEPT_INFOS = "extra_except_infos";
    
    protected CheckBox selectAllBox;
    protected CheckableContactAdapter contactAdapter;
    protected ListView contactList;
    
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_checkable_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 gets no title text.
        int titleId = getTitleResId();
        if (titleId != 0) {
            getTitleBar().showTitleText(titleId, null);
        }
        getTitleBar().showRightButton(android.R.string.ok, this);
        
        SearchView searchView = (SearchView) findViewById(R.id.sv_search);
        searchView.setHint(R.string.adc_input_hint);
        searchView.setOnSearchTextListener(this);
        
        selectAllBox = (CheckBox) findViewById(R.id.cb_all);
        // The click listener applies the user's select-all tap to the rows, while the
        // checked-change listener only relabels the box, so the setChecked call in onItemClick
        // updates the label without checking every row.
        selectAllBox.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(this);

        // Users to leave out of the list
        ArrayList<UserInfo> exceptInfos = getIntent()
                .getParcelableArrayListExtra(EXTRA_EXCEPT_INFOS);
        contactAdapter = new CheckableContactAdapter(this, exceptInfos);
        
        contactList = (ListView) findViewById(R.id.lv_contacts);
        // An empty header shifts list positions by one; getItemAtPosition yields null for the
        // header, and onItemClick skips that case.
        contactList.addHeaderView(new View(this));
        contactList.setOnItemClickListener(this);
        contactList.setAdapter(contactAdapter);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cb_all:
            contactAdapter.setAllChecked(selectAllBox.isChecked());
            contactAdapter.notifyDataSetChanged();
            break;
        // The title bar's OK button; nothing is handed on while no contact is checked.
        case R.id.tv_right:
            List<ContactItem> checked = contactAdapter.getCheckedContacts();
            if (checked == null) {
                showToast(R.string.contacts_check_hint);
                return;
            }
            
            onContactsChecked(checked);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checkable UI feedback
        CheckableContact contact = (CheckableContact) parent.getItemAtPosition(position);
        if (contact != null) {
            // Update check state
            contactAdapter.toggleItem(contact);
            ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(contact.checked);
            // Check if all items have been checked manually
            selectAllBox.setChecked(contactAdapter.isAllChecked());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectAllBox.setText(isChecked ? R.string.uncheck_all : R.string.check_all);
    }

    @Override
    public void onSearchTextChanged(CharSequence s) {
        // The select-all box is offered only while the search text is empty.
        selectAllBox.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
        contactAdapter.getFilter().filter(s);
    }

    protected abstract int getTitleResId();
    
    protected abstract void onContactsChecked(List<ContactItem> contacts);
}
