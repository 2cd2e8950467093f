package com.lantevik.mianliao.contact;

import android.content.Context;

/**
 * A list of users whose row layout holds the user row of ContactListAdapter (avatar, name, short
 * description) beside what the subclass binds itself, such as a forum's join requests.
 */
public class UserInfoAdapter extends ContactListAdapter {

    public UserInfoAdapter(Context context, int resource) {
        super(context, resource);
    }
}
