/*
 * Writes the elapsed call time into the status text while a call is in progress. It reposts itself
 * on the timer handler every run, whatever the state, so it keeps ticking once a second.
 */
package com.zalralix.softphone.activity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class CallTimerUpdater implements Runnable {
    final CallActivity activity;

    CallTimerUpdater(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Date currentDate = new Date();
        if (activity.callState == CallActivity.CallState.IN_PROGRESS && activity.callStartTime != null) {
            long diffInMs = (currentDate.getTime() - activity.callStartTime.getTime());
            long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

            // For example, 125 s elapsed gives sec 5 and min 2, shown as 2:05; minutes are never
            // rolled into hours.
            long sec = diffInSec % 60;
            long min = ( diffInSec - sec ) / 60 ;
            activity.statusText.setText(String.format("%d:%02d", min, sec));
        }
        activity.timerHandler.postDelayed(this,1000);
    }
}
