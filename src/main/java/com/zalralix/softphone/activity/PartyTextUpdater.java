/*
 * Fills the remote party label and the status line from the activity's remote user list and call
 * state. The label shows the domain of the first remote user, and is cleared when the list is null
 * or empty. The status line gets a fixed message for each listed state. IN_PROGRESS is not listed,
 * so it falls to the default and leaves the text to CallTimerUpdater.
 */
package com.zalralix.softphone.activity;

import com.zalralix.softphone.Resources2.Strings;

class PartyTextUpdater implements Runnable {
    final CallActivity activity;

    PartyTextUpdater(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check comes first, so an unset list is treated like an empty one.
        if (activity.remoteUsers != null && !activity.remoteUsers.isEmpty()) {
            activity.remotePartyText.setText(activity.remoteUsers.get(0).getDomain());
        } else {
            activity.remotePartyText.setText("");
        }
        switch (activity.callState) {
            case NO_CALL:
                activity.statusText.setText(Strings.om_not_in_call);
                break;
            case CONNECTING:
                activity.statusText.setText(Strings.om_connecting);
                break;
            case RINGING:
            case RINGING_REMOTE:
                activity.statusText.setText(Strings.om_ringing);
                break;
            case TERMINATED:
                activity.statusText.setText(activity.getCallEndedText());
                break;
            case FAILED:
                activity.statusText.setText(Strings.om_call_failed);
                break;
            default:
                // ingornuj
                break;
        }
    }
}
