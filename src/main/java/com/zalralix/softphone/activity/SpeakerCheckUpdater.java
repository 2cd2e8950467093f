/*
 * Runnable that applies the checked flag captured at construction to the activity's holdToggle
 * when run, so the update can be posted and applied later.
 */
package com.zalralix.softphone.activity;

class SpeakerCheckUpdater implements Runnable {
    final CallActivity activity;
    final boolean checked;

    SpeakerCheckUpdater(CallActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.holdToggle.setChecked(checked);
    }
}
