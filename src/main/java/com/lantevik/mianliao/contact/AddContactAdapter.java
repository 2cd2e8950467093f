/*
 * Adapts the contact list for the add-contact screen and wires each row's view-photo button so
 * that a tap reaches AddContactActivity as a click whose view tag is that row's item.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantevik.mianliao.R;

/**
 * Contact list adapter whose view-photo buttons report clicks to the activity.
 */
class AddContactAdapter extends ContactListAdapter {

    final AddContactActivity activity;
    
    AddContactAdapter(AddContactActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        
        View viewPhotoBtn = view.findViewById(R.id.tv_view_photo);
        // The tag is set again on every bind, so a recycled row's button refers to the item it now
        // shows.
        viewPhotoBtn.setTag(getItem(position));
        viewPhotoBtn.setOnClickListener(activity);
        return view;
    }
}
