/*
 * Touch listener that calls the activity's hangUp when the finger lifts. It returns true for every
 * event, so the view consumes the whole gesture, including the initial down.
 */
package com.zalralix.softphone.activity;

import android.view.MotionEvent;
import android.view.View;

class HangUpTouchListener implements View.OnTouchListener {
    final CallActivity activity;

    HangUpTouchListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.hangUp();
        }
        return true;
    }
}
