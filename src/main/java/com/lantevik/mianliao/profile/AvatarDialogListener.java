/*
 * Routes taps on the avatar options dialog to the edit-profile activity by item index: 0 confirms
 * the cover, 1 opens the avatar picker dialog, 2 removes the pending photo.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

/**
 * 编辑资料，对话框处理
 */
class AvatarDialogListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;

    AvatarDialogListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index, such as a cancel, falls through and does nothing.
        switch (which) {
            case 0:
                activity.photoManager.confirmCover();
                break;
            case 1:
                activity.avatarDialog.show();
                break;
            case 2:
                activity.photoManager.removePending(true);
                break;
            default:
                break;
        }
    }
}
