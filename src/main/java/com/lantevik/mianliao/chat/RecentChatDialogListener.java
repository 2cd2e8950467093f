/*
 * Handles a choice in the recent-chat dialog: only the first item, index 0, deletes the selected
 * chat, and other choices do nothing.
 */
package com.lantevik.mianliao.chat;

import android.content.DialogInterface;

class RecentChatDialogListener
  implements DialogInterface.OnClickListener
{
  final RecentChatActivity activity;

  RecentChatDialogListener(RecentChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface arg1, int which) {
    if (which == 0)
      this.activity.deleteSelectedChat();
  }
}
