/*
 * Forwards each incoming chat message to the recent-chat screen by posting a refresher to the list
 * view, so the list is updated on the UI thread.
 */
package com.lantevik.mianliao.chat;

import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.data.ChatMessage;

class RecentChatMessageListener
  implements ChatMonitor.ChatObserver
{
  final RecentChatActivity activity;

  RecentChatMessageListener(RecentChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onMessage(ChatMessage msg, boolean isGroupChat)
  {
    this.activity.listView.post(new RecentChatRefresher(this, msg));
  }
}
