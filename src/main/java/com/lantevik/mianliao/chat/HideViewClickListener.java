/*
 * A click on the view hides the chat activity's emoticon panel if it is visible. Clicking while
 * the panel is hidden does nothing.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final ChatActivity activity;

    HideViewClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emotionPanel.getVisibility() == View.VISIBLE) {
            activity.emotionPanel.setVisibility(View.GONE);
        }
    }
}
