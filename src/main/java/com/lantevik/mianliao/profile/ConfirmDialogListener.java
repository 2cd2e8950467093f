/*
 * Handles the save-or-discard dialog on the edit-profile screen. The positive button saves, the
 * negative button closes the activity without saving, and any other button does nothing.
 */
package com.lantevik.mianliao.profile;

import android.content.DialogInterface;

/**
 * 监听对话框选项
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;

    ConfirmDialogListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // Save
                activity.save();
                break;
            case DialogInterface.BUTTON_NEGATIVE: // Don't save
                activity.finish();
                break;
            default:
                break;
        }
    }
}
