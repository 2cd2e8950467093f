/*
 * Sets the video button's caption and enabled state from the activity's current call and call
 * state. The caption offers disabling when the current call is a video call, and enabling
 * otherwise, including when there is no current call.
 */
package com.zalralix.softphone.activity;

import com.zalralix.softphone.PhoneCall;
import com.zalralix.softphone.Resources2.Strings;

class VideoButtonUpdater implements Runnable {

    final CallActivity activity;

    VideoButtonUpdater(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentCall != null && activity.currentCall.getCallType() == PhoneCall.CallType.VIDEO) {
            activity.videoButton.setText(Strings.om_disable_video);
        } else {
            activity.videoButton.setText(Strings.om_enable_video);
        }

        // The button is enabled only during IN_PROGRESS. Every other listed state disables it, and
        // any unlisted value leaves the enabled state as it was.
        switch (activity.callState) {
            case NO_CALL:
            case CONNECTING:
            case RINGING:
            case RINGING_REMOTE:
            case TERMINATED:
            case FAILED:
                activity.videoButton.setEnabled(false);
                break;
            case IN_PROGRESS:
                activity.videoButton.setEnabled(true);
                break;
            default:
                // ingornuj
                break;
        }
    }
}
