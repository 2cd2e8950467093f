/*
 * Runnable that makes the chat activity's emoticon panel visible. HideViewRunnable does the
 * reverse.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final ChatActivity activity;

    ShowViewRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emotionPanel.setVisibility(View.VISIBLE);
    }
}
