/*
 * Runnable that sets the mute toggle's checked state to the value captured at construction, so the
 * update can be posted and applied later.
 */
package com.zalralix.softphone.activity;

class MuteCheckUpdater implements Runnable {
    final CallActivity activity;
    final boolean checked;

    MuteCheckUpdater(CallActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.muteToggle.setChecked(checked);
    }
}
