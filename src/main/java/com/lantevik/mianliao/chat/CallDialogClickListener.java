/*
 * Handles a choice in the chat screen's call dialog. Choice 0 dials the target user's phone number
 * through Logger.dial, and choice 1 starts a video call through ChatActivity.startCall. Any other
 * choice only re-enables the title bar's right button, which ChatMoreClickListener disables before
 * it shows this dialog.
 */
package com.lantevik.mianliao.chat;

import android.content.DialogInterface;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

class CallDialogClickListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    CallDialogClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 语音
                // A voice call needs a non-empty phone number. Without one, a toast is shown and
                // the dialog is not dismissed here.
                if (activity.targetUser != null && activity.targetUser.phone != null
                        && activity.targetUser.phone.length() > 0) {
                    Logger.dial(activity, activity.targetUser.phone);
                    activity.callChoiceDialog.dismiss();
                } else {
                    activity.showToast(R.string.call_voice_no_phone);
                }
                // The right button is re-enabled whether or not dialing happened.
                activity.titleBar.setRightButtonEnabled(true);
                break;

            case 1:// 视频
                // This branch leaves the right button as it is; it is not re-enabled here.
                activity.startCall(com.zalralix.softphone.PhoneCall.CallType.VIDEO);
                break;

            default:
                activity.titleBar.setRightButtonEnabled(true);
                break;
        }
    }
}
