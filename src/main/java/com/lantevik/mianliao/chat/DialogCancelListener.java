/*
 * If the call choice dialog is cancelled, the title bar's right button is re-enabled.
 * ChatMoreClickListener disabled it before showing the dialog.
 */
package com.lantevik.mianliao.chat;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity activity;

    DialogCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.titleBar.setRightButtonEnabled(true);
    }
}
