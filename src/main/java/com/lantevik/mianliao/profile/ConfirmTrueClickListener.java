/*
 * Runs the activity's FriendshipTask with true on a dialog click. It is the counterpart of the
 * false call ActionOptionListener makes when unblocking, and the button index is ignored.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

class ConfirmTrueClickListener implements DialogInterface.OnClickListener {
    
    final ProfileActivity activity;
    
    ConfirmTrueClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.new FriendshipTask(true).executeTask();
    }
    
}
