package com.lantevik.mianliao.chat;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.settings.SettingsManager;

import java.net.URLDecoder;

class ReceiveMessageRunnable implements Runnable {
    final ChatMessageListener listener;
    final b.b.a.d.g message;
    final b.b.a.m sender;

    ReceiveMessageRunnable(ChatMessageListener listener, b.b.a.d.g message, b.b.a.m sender) {
        this.listener = listener;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void run() {
        String targetJid = b.b.a.i.t.f(message.n());
        // The message gets id 0 and the device's current time. The one-argument URLDecoder.decode
        // uses the default charset, turns '+' into a space, and throws IllegalArgumentException on
        // a malformed percent escape.
        ChatMessage msg = new ChatMessage(0L, b.b.a.i.t.f(sender.b()),
                targetJid, System.currentTimeMillis(), URLDecoder.decode(message.e()), false);
        listener.activity.appendMessage(msg);
        // Vibrates only while the activity is visible, vibration is enabled and the ringer is not
        // silent. The Vibrator is fetched once and kept on the listener.
        if (listener.activity.visible) {
            Context context = listener.activity.getApplicationContext();
            SettingsManager sm = SettingsManager.getInstance(context);
            if (sm.isVibrateEnabled()) {
                if (listener.vibrator == null) {
                    listener.vibrator = (Vibrator) listener.activity.getSystemService(Context.VIBRATOR_SERVICE);
                }

                AudioManager audioMgr = (AudioManager) listener.activity.getSystemService(Context.AUDIO_SERVICE);
                int mode = audioMgr.getRingerMode();
                if (mode != AudioManager.RINGER_MODE_SILENT) {
                    // Vibrates for 250 milliseconds.
                    listener.vibrator.vibrate(250);
                }
            }
        }
    }
}
