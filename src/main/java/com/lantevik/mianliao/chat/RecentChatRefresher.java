/*
 * Moves a chat to the top of the recent-chat list when a new message arrives, requests the
 * target's user info if it is not cached, and refreshes the list.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

import com.lantevik.mianliao.data.ChatMessage;

class RecentChatRefresher
  implements Runnable
{
  final RecentChatMessageListener outer;
  final ChatMessage session;

  RecentChatRefresher(RecentChatMessageListener outer, ChatMessage session)
  {
    this.outer = outer;
    this.session = session;
  }

  @Override
  public void run()
  {
    ChatMessage oldEntry = null;
    // Only the first entry with the same target is replaced; if none matches, oldEntry stays null
    // and the message is simply added at the top.
    for (ChatMessage entry : this.outer.activity.recentChats) {
      if (entry.target.equals(this.session.target)) {
        oldEntry = entry;
        break;
      }
    }

    // Replace the old entry of this chat with the newest message at the top.
    this.outer.activity.recentChats.remove(oldEntry);
    this.outer.activity.recentChats.add(0, this.session);

    if (this.outer.activity.userInfoCache.getUserInfo(this.session.target) == null) {
      this.outer.activity.userInfoCache.requestUserInfo(this.session.target);
    }
    this.outer.activity.adapter.notifyDataSetChanged();
    // 0 is View.VISIBLE: the first message to arrive swaps the empty placeholder for the list.
    if ((this.outer.activity.emptyView != null) && (this.outer.activity.emptyView.getVisibility() == 0)) {
      this.outer.activity.emptyView.setVisibility(View.GONE);
      this.outer.activity.listView.setVisibility(View.VISIBLE);
    }
  }
}
