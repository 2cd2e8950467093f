/*
 * Click listener that sends every click on its view to the chat activity's onBackPressed, so the
 * view acts as a back button.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChatActivity activity;

    BackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chat activity itself decides what back does.
        activity.onBackPressed();
    }
}
