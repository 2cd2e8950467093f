/*
 * Enables the title bar's right button only while the chat activity's connection state is
 * connected, and disables it otherwise.
 */
package com.lantevik.mianliao.chat;

import com.lantevik.mianliao.connection.ConnectionManager;

class StateRunnable
  implements Runnable
{
  final ChatActivity activity;

  StateRunnable(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.titleBar.setRightButtonEnabled(this.activity.connectionState == ConnectionManager.STATE_CONNECTED);
  }
}
