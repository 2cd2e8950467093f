package com.lantevik.mianliao.chat;

import org.jivesoftware.smack.XMPPException;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;

import java.net.URLEncoder;

class SendMessageTask extends BaseAsyncTask<ChatMessage, Void, Void>
{
  final ChatActivity activity;

  SendMessageTask(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(ChatMessage... params) {
    return sendChatMessage(params);
  }

  /**
   * Only the first message is used; an empty array does nothing.
   */
  protected Void sendChatMessage(ChatMessage... messages) {
    if (messages.length > 0) {
      // The message goes over the conversation only while connected with a live conversation; otherwise
      // it is handled as unsent instead.
      if ((this.activity.connectionState == ConnectionManager.STATE_CONNECTED) && (this.activity.conversation != null)) {
        try {
          // The body is URL-encoded before it is sent.
          this.activity.conversation.sendMessage(URLEncoder.encode(messages[0].message));
        } catch (XMPPException localChatException) {
          // An XMPPException is logged and the message is handled as unsent, as when not connected.
          Logger.log("ChatActivity", "Failed sending message: " + messages[0].message);
          this.activity.processUnsentChat(messages[0]);
        }
      } else {
        this.activity.processUnsentChat(messages[0]);
      }
    }
    return null;
  }
}
