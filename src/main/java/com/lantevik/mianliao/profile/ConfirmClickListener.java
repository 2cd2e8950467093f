/*
 * Runs the activity's DeleteFriendTask on a dialog click. The button index is ignored, so any
 * button this is attached to deletes the friend.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    
    final ProfileActivity activity;
    
    ConfirmClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.new DeleteFriendTask().executeTask();
    }
    
}
