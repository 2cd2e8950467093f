/*
 * Hides the chat activity's emoticon panel when the view gains focus, so the panel and the focused
 * view are not both active.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class FocusHideListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    FocusHideListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or gaining it while the panel is already hidden, changes nothing.
        if (hasFocus && activity.emotionPanel.getVisibility() == View.VISIBLE) {
            activity.emotionPanel.setVisibility(View.GONE);
        }
    }
}
