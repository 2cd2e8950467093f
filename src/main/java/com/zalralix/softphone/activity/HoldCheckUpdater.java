/*
 * Runnable that sets the hold toggle's checked state to the value captured at construction, so the
 * update can be posted and applied later.
 */
package com.zalralix.softphone.activity;

class HoldCheckUpdater implements Runnable {
    final CallActivity activity;
    final boolean checked;

    HoldCheckUpdater(CallActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.holdToggle.setChecked(checked);
    }
}
