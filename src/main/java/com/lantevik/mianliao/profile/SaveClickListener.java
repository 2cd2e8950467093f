/*
 * Saves the edit-profile screen on a button tap, using the same save call as the confirm dialog's
 * positive button.
 */
package com.lantevik.mianliao.profile;

import android.view.View;

/**
 * 点击Button的 SAVE 后的处理
 */
class SaveClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    SaveClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
