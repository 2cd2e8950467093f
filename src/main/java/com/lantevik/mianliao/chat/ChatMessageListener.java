package com.lantevik.mianliao.chat;

import android.os.Vibrator;

import com.lantevik.mianliao.net.Logger;

class ChatMessageListener implements b.b.a.v {
    final ChatActivity activity;
    Vibrator vibrator;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.m conn, b.b.a.d.g message) {
        // Only chat and groupchat messages are handled; other types are dropped. Appending happens
        // on the UI thread.
        if (message.a() == b.b.a.d.g.c.chat || message.a() == b.b.a.d.g.c.groupchat) {
            Logger.log("ChatActivity", "processMessage: " + message.e());
            activity.runOnUiThread(new ReceiveMessageRunnable(this, message, conn));
        }
    }
}
