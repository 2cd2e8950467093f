/*
 * Runnable that hides the chat activity's emoticon panel with GONE, so it also frees its space.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ChatActivity activity;

    HideViewRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emotionPanel.setVisibility(View.GONE);
    }
}
