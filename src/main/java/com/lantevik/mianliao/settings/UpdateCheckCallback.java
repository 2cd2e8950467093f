/*
 * Handles the outcome of an update check for AboutActivity. It shows a toast when the check failed
 * or when no new version exists, and shows nothing extra when a new version was found.
 */
package com.lantevik.mianliao.settings;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.dialog.MessageLoader;

class UpdateCheckCallback extends MessageLoader.LoadListener {
    final AboutActivity activity;

    UpdateCheckCallback(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onUpdateResult(boolean success, boolean hasNewVersion) {
        if (!success) {
            this.activity.showToast(R.string.upd_failed_check_new_version);
        } else if (!hasNewVersion) {
            this.activity.showToast(R.string.upd_no_new_version);
        }
        // Runs after either branch, so the button is usable again for a retry whatever the
        // outcome.
        this.activity.checkUpdateButton.setEnabled(true);
        this.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
