/*
 * When a touch begins on the view, the chat activity hides the soft keyboard and the emoticon
 * panel.
 */
package com.lantevik.mianliao.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the hiding, so one gesture hides them once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboardAndEmotions();
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling
        // (scrolling, clicks) still runs.
        return false;
    }
}
