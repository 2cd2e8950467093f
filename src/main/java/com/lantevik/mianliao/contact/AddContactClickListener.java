/*
 * Click listener that opens AddContactActivity from a ContactActivity; it ignores which view was
 * clicked, so any view it is attached to starts the same screen.
 */
package com.lantevik.mianliao.contact;

import android.content.Intent;
import android.view.View;

/**
 * Starts AddContactActivity.
 */
class AddContactClickListener implements View.OnClickListener {

    final ContactActivity activity;
    
    AddContactClickListener(ContactActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddContactActivity.class);
        activity.startActivity(intent);
    }
}
