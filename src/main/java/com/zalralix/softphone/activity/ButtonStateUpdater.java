/*
 * Chooses the captions and visibility of the call screen's action buttons from the activity's call
 * state, its call type and whether the local side ended the call. Each branch labels either the
 * left and right pair or the single button. The closing block then shows exactly one of those two
 * layouts.
 */
package com.zalralix.softphone.activity;

import android.view.View;
import com.zalralix.softphone.PhoneCall;
import com.zalralix.softphone.Resources2.Strings;

class ButtonStateUpdater implements Runnable {
    final CallActivity activity;

    ButtonStateUpdater(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When true, the single-button layout is used; otherwise the left and right pair stays
        // shown.
        boolean isCancelButton = false;
        if (activity.callState == CallActivity.CallState.RINGING) {
            activity.leftButton.setText(Strings.om_reject);
            activity.rightButton.setText(Strings.om_accept);
        } else if (activity.callState == CallActivity.CallState.RINGING_REMOTE
                || activity.callState == CallActivity.CallState.CONNECTING) {
            activity.singleButton.setText(Strings.om_end_call);
            isCancelButton = true;
        } else if ((activity.callState == CallActivity.CallState.TERMINATED && activity.callEndedLocally)
                || activity.callState == CallActivity.CallState.NO_CALL) {
            activity.singleButton.setText(Strings.om_return_back);
            isCancelButton = true;
        } else if (activity.callState == CallActivity.CallState.FAILED
                || (activity.callState == CallActivity.CallState.TERMINATED && !activity.callEndedLocally)) {
            activity.leftButton.setText(Strings.om_call_back);
            activity.rightButton.setText(Strings.om_return_back);
        } else {
            activity.leftButton.setText(Strings.om_end_call);
            if (activity.callType == PhoneCall.CallType.VOICE) {
                activity.singleButton.setText(Strings.om_end_call);
                isCancelButton = true;
            } else {
                activity.rightButton.setText(Strings.om_return_back);
            }
        }

        // Hidden buttons use GONE, so they take no layout space.
        if (isCancelButton) {
            activity.singleButton.setVisibility(View.VISIBLE);
            activity.leftButton.setVisibility(View.GONE);
            activity.rightButton.setVisibility(View.GONE);
        } else {
            activity.singleButton.setVisibility(View.GONE);
            activity.leftButton.setVisibility(View.VISIBLE);
            activity.rightButton.setVisibility(View.VISIBLE);
        }
    }
}
