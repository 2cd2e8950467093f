/*
 * Implements ChatManager's unread-message callback by posting a single chat notification under a
 * fixed id, so each new message replaces the last one and cancelNotification clears it. The sound
 * and vibration settings are read again on every message. On Android 8 and later they select one
 * of four channels, "chat0" to "chat3", one per on/off combination. The tap target, title, unread
 * count and time all come from the message passed in, with ContactManager2 supplying the sender's
 * display name when it knows the sender.
 */
package com.lantevik.mianliao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantevik.mianliao.chat.ChatActivity;
import com.lantevik.mianliao.chat.ChatManager;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.settings.SettingsManager;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Shows a status-bar notification for a chat message that arrives while its chat isn't open,
 * with sound and vibration as the settings say; tapping it opens that chat.
 */
public class NotificationHelper implements ChatManager.UnreadMessageListener {
    /**
     * Shared by onUnreadMessage and cancelNotification; differs from AlarmScheduler's id 2.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String KEY_NEW_MESSAGE_SOUND = "new_message_sound";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onUnreadMessage(ChatMessage msg, int unreadCount) {
        SettingsManager settings = SettingsManager.getInstance(context);
        int defaults = 0;
        if (settings.getValue(KEY_NEW_MESSAGE_SOUND)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings.isVibrateEnabled()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // A channel's sound and vibration are fixed once made, so each combination has its own.
            String channelId = "chat" + defaults;
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.more_chat), NotificationManager.IMPORTANCE_DEFAULT);
            if ((defaults & Notification.DEFAULT_SOUND) == 0) {
                // A new channel plays the default sound unless its sound is set to null, so a
                // silent combination needs this call.
                channel.setSound(null, null);
            }
            channel.enableVibration((defaults & Notification.DEFAULT_VIBRATE) != 0);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_CHAT_TARGET, msg.target);
        intent.putExtra(ChatActivity.EXTRA_SHOW_PROFILE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent, whose chat target is overwritten by the latest message, matching the
        // single notification shown.
        PendingIntent open = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        UserInfo sender = ContactManager2.getInstance(context).getUserInfo(msg.target);
        // When the contact is unknown, the title falls back to Smack's parseName, the part of the
        // JID before '@'.
        String title = sender == null ? StringUtils.parseName(msg.target)
                : sender.getDisplayName(context);
        // setDefaults takes effect only below Android 8; from Android 8 on, the channel chosen
        // above decides sound and vibration.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg.message)
                .setNumber(unreadCount)
                .setWhen(msg.timestamp)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(open);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
