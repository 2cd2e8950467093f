/*
 * Reuses the contact list row for forum members and shows the row's iv_menu icon only when the
 * activity's hasMenu accepts that position's item. Otherwise the icon is hidden, so a recycled row
 * never keeps a stale icon.
 */
package com.lantevik.mianliao.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactListAdapter;

class ForumMemberAdapter extends ContactListAdapter {
    final ForumMemberActivity activity;

    ForumMemberAdapter(ForumMemberActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View menuView = view.findViewById(R.id.iv_menu);
        menuView.setVisibility(this.activity.hasMenu(this.getItem(position))?View.VISIBLE:View.GONE);
        return view;
    }
}
