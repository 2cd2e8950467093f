/*
 * Opens the profile screen for the chat's target user, or shows a toast when there is no user
 * info.
 */
package com.lantevik.mianliao.chat;

import android.content.Intent;
import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ProfileClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // targetUser stays null until RefreshUserRunnable finds cached info, so a click can come
        // before any profile exists.
        if (activity.targetUser == null) {
            activity.showToast(R.string.prof_user_not_exist);
        } else {
            Intent intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
            // The whole UserInfo is passed as an extra, so the profile screen needs no lookup. The
            // chat button is turned off for this profile.
            intent.putExtra("extra_user_info", activity.targetUser);
            intent.putExtra("extra_show_chat_button", false);
            activity.startActivity(intent);
        }
    }
}
