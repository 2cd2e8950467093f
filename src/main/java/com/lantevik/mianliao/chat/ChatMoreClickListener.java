/*
 * When the title bar's right button is clicked, the button is disabled and the call choice dialog
 * is shown. CallDialogClickListener and DialogCancelListener enable the button again, which blocks
 * double taps while the dialog is open.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

class ChatMoreClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.setRightButtonEnabled(false);
        activity.getCallChoiceDialog().show();
    }
}
