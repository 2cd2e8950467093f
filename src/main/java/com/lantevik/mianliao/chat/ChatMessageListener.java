package com.lantevik.mianliao.chat;

import android.os.Vibrator;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import com.lantevik.mianliao.net.Logger;

class ChatMessageListener implements MessageListener {
    final ChatActivity activity;
    Vibrator vibrator;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void processMessage(Chat conn, Message message) {
        // Only chat and groupchat messages with a body are handled; others are dropped. Appending
        // happens on the UI thread.
        if ((message.getType() == Message.Type.chat || message.getType() == Message.Type.groupchat)
                && message.getBody() != null) {
            Logger.log("ChatActivity", "processMessage: " + message.getBody());
            activity.runOnUiThread(new ReceiveMessageRunnable(this, message, conn));
        }
    }
}
