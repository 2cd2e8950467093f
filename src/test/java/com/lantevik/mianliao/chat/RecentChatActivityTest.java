/*
 * Two tests cover the recent-chats list and the notification for an incoming message. The first
 * has bobli send two messages and carol one, then checks that each conversation gets a row with
 * its last text and unread count, newest first. It also checks that opening a chat clears that
 * row's badge and that deleting a row from its long-press menu removes only that peer's stored
 * messages. The second turns vibration on, keeps carol's chat open, and checks that only bob's
 * message raises a notification, titled with his nick, and that only his unread count rises. Two
 * helpers read one text view of a row and find the list inside a dialog's view tree.
 */
package com.lantevik.mianliao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RecentChatActivityTest extends ChatTestCase {

    @Test
    public void listsChatsWithUnreadCountsOpeningClearsAndDeleteRemovesTheHistory() throws Exception {
        allowStrangers();
        logIn("alice");
        startServiceAndConnect();
        Peer bob = peer("bobli");
        Peer carol = peer("carol");
        bob.send(jid("alice"), "one");
        bob.send(jid("alice"), "two");
        // Both of bob's messages are stored before carol sends, which makes hers the newest, so
        // her row is at position 0.
        waitFor(() -> DataManager.loadMessages(app, jid("bobli"), 0, 0).size() == 2);
        carol.send(jid("alice"), "hey");
        RecentChatActivity recent = Robolectric.buildActivity(RecentChatActivity.class).setup().get();
        ListView list = recent.findViewById(R.id.lv_recent_contacts);
        // bob's profile was fetched when his messages arrived, so his row shows his name.
        waitFor(() -> list.getAdapter().getCount() == 2 && "hey".equals(row(list, 0, R.id.tv_message))
                && "bobby".equals(row(list, 1, R.id.tv_contact_name)));
        assertEquals("two", row(list, 1, R.id.tv_message));
        // Each badge shows that peer's unread count: 2 for bob and 1 for carol.
        assertEquals("2", row(list, 1, R.id.tv_unread_badge));
        assertEquals("1", row(list, 0, R.id.tv_unread_badge));

        // Position 1 is bob's row; the click starts ChatActivity with his jid as the target extra.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(recent).getNextStartedActivity();
        assertEquals(jid("bobli"), opened.getStringExtra(ChatActivity.EXTRA_CHAT_TARGET));
        // The badge on bob's row turns gone only once the chat built from that intent is set up.
        Robolectric.buildActivity(ChatActivity.class, opened).setup();
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_unread_badge).getVisibility());

        // The long press returns true, so the event is consumed, and it opens a menu dialog whose
        // first item is delete.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = findList(menu.getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0); // delete
        assertEquals(1, list.getAdapter().getCount());
        // Deleting the row cleared bob's stored history, while carol's single message stays.
        assertEquals(0, DataManager.loadMessages(app, jid("bobli"), 0, 0).size());
        assertEquals(1, DataManager.loadMessages(app, jid("carol"), 0, 0).size());
    }

    @Test
    public void aMessageForAChatThatIsNotOpenRaisesANotificationAsTheSettingsSay() throws Exception {
        // commit writes synchronously, so the vibrate setting is in place before the service
        // starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("new_message_vibrate", true).commit();
        Peer aliceElsewhere = peer("alice");
        Peer bob = peer("bobli");
        Peer carol = peer("carol");
        aliceElsewhere.befriend(bob);
        aliceElsewhere.connection.disconnect();
        logIn("alice");
        startServiceAndConnect();
        // The contacts' profiles are fetched with the contact list.
        waitFor(() -> ContactManager2.getInstance(app).getUserInfo(jid("bobli")) != null);
        // carol's chat is the open one, so her message is shown there and raises no notification.
        Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CHAT_TARGET, jid("carol"))).setup();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        carol.send(jid("alice"), "I see you are here");
        bob.send(jid("alice"), "are you there?");
        // Exactly one notification appears, for bob, and its title is the nick from the profile
        // fetched above.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("bobby", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("are you there?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Vibration is checked on the channel the notification was posted to.
        assertTrue(manager.getNotificationChannel(shown.getChannelId()).shouldVibrate());
        // bob's unread count rises to 1, while carol's stays at 0 because her chat is open.
        assertEquals(1, ChatManager.getInstance().getUnreadCount(jid("bobli")));
        assertEquals(0, ChatManager.getInstance().getUnreadCount(jid("carol")));
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first and returns the first ListView it meets, or null when
     * there is none, so the dialog's item list is reached without an id.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
