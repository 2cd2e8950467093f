/*
 * Runs on the UI thread for one incoming XMPP message, because ChatMessageListener posts it with
 * runOnUiThread. It converts the message to a ChatMessage and appends it to the chat activity. If
 * the activity is visible and vibration is enabled in settings, it vibrates for 250 ms unless the
 * ringer is silent. The Vibrator is fetched once and cached on the shared ChatMessageListener, so
 * later messages reuse it.
 */
package com.lantevik.mianliao.chat;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.settings.SettingsManager;

class ReceiveMessageRunnable implements Runnable {
    final ChatMessageListener listener;
    final Message message;
    final Chat sender;

    ReceiveMessageRunnable(ChatMessageListener listener, Message message, Chat sender) {
        this.listener = listener;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void run() {
        // parseBareAddress drops the resource part of the sender JID; for example,
        // "name@server/phone" becomes "name@server".
        String targetJid = StringUtils.parseBareAddress(message.getFrom());
        // The message gets id 0 and the device's current time. Decoding turns '+' into a space; a
        // body that cannot be decoded is shown as received.
        ChatMessage msg = new ChatMessage(0L, StringUtils.parseBareAddress(sender.getParticipant()),
                targetJid, System.currentTimeMillis(), Logger.urlDecode(message.getBody()), false);
        // The message is appended whether or not the activity is visible; visibility only controls
        // the vibration.
        listener.activity.appendMessage(msg);
        if (listener.activity.visible) {
            Context context = listener.activity.getApplicationContext();
            SettingsManager sm = SettingsManager.getInstance(context);
            if (sm.isVibrateEnabled()) {
                // The Vibrator is fetched lazily on the first vibrating message and cached on the
                // listener.
                if (listener.vibrator == null) {
                    listener.vibrator = (Vibrator) listener.activity.getSystemService(Context.VIBRATOR_SERVICE);
                }

                AudioManager audioMgr = (AudioManager) listener.activity.getSystemService(Context.AUDIO_SERVICE);
                int mode = audioMgr.getRingerMode();
                // Both vibrate mode and normal mode vibrate; only silent mode suppresses it.
                if (mode != AudioManager.RINGER_MODE_SILENT) {
                    listener.vibrator.vibrate(250);
                }
            }
        }
    }
}
