/*
 * Touch listener that calls release on the activity's pushToTalk when the finger lifts. Returning
 * true for every event means the view consumes the whole gesture, including the down.
 */
package com.zalralix.softphone.activity;

import android.view.MotionEvent;
import android.view.View;

class PttTouchListener implements View.OnTouchListener {
    final CallActivity activity;

    PttTouchListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.pushToTalk.release();
        }
        return true;
    }
}
