/*
 * Tells the recent-chat list's adapter that its data changed, so the list redraws when run.
 */
package com.lantevik.mianliao.chat;

class RecentChatAdapterRefresher
  implements Runnable
{
  final RecentChatActivity activity;

  RecentChatAdapterRefresher(RecentChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.adapter.notifyDataSetChanged();
  }
}
