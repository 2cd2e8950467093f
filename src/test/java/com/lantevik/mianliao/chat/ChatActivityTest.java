/*
 * Drives the chat screen end to end under Robolectric against the stub chat server: each test logs
 * in as alice, opens a conversation with bobli, acts through the views, and checks both what the
 * peer receives and what the list shows. The first test sends and receives a message, then reopens
 * the screen to see the history come back, and finally takes a message from a plain client. The
 * second picks an emoticon and checks that it is written as a text token and drawn as an image.
 * The third seeds thirty stored records and checks paging, the empty-send guard and the kept
 * draft. Position 0 of the list is the header in every assertion, so message rows start at 1.
 */
package com.lantevik.mianliao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.DataManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ChatActivityTest extends ChatTestCase {

    @Test
    public void sendsReceivesAndShowsTheConversationAgain() throws Exception {
        allowStrangers();
        logIn("alice");
        startServiceAndConnect();
        Peer bob = peer("bobli");
        ActivityController<ChatActivity> screen = openChat("bobli");
        ChatActivity activity = screen.get();
        // The call button being enabled is what the connection test ties to the link being up, so
        // waiting for it here keeps the send off the offline path.
        waitFor(() -> activity.findViewById(R.id.btn_right).isEnabled());

        EditText input = activity.findViewById(R.id.et_message);
        // The text carries '%' and '&', so any encoding of the body on the way out shows up as a
        // mismatch, both in what bob receives and in the row text.
        input.setText("Hello Bob, 50% off & more");
        click(activity.getWindow().getDecorView(), R.string.cht_send);
        assertEquals("Hello Bob, 50% off & more", bob.receive());
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        // The first message of a new conversation opens its time group.
        ListView list = activity.findViewById(R.id.lv_chat);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_time).getVisibility());

        bob.send(jid("alice"), "Hi Alice");
        // The header plus the sent row plus the received row gives 3.
        waitFor(() -> list.getAdapter().getCount() == 3); // the "load more" header and two rows
        assertEquals("Hi Alice", rowText(list, 2).toString());
        // Destroying the screen and opening a new one makes the rows come back from storage rather
        // than from the first activity's adapter.
        screen.pause().stop().destroy();

        ListView again = openChat("bobli").get().findViewById(R.id.lv_chat);
        waitFor(() -> again.getAdapter().getCount() == 3);
        // The reloaded rows keep their order: the sent message first, then the reply.
        assertEquals("Hello Bob, 50% off & more", rowText(again, 1).toString());
        assertEquals("Hi Alice", rowText(again, 2).toString());

        // Another client sends its text as it is, not URL-encoded.
        bob.connection.getChatManager().createChat(jid("alice"), null).sendMessage("100% sure");
        // The count reaches 4, which is the header plus three messages.
        waitFor(() -> again.getAdapter().getCount() == 4);
        assertEquals("100% sure", rowText(again, 3).toString());
    }

    @Test
    public void anEmoticonPickedGoesIntoTheTextAndIsDrawnInTheSentMessage() throws Exception {
        allowStrangers();
        logIn("alice");
        startServiceAndConnect();
        Peer bob = peer("bobli");
        ChatActivity activity = openChat("bobli").get();
        waitFor(() -> activity.findViewById(R.id.btn_right).isEnabled());

        click(activity.getWindow().getDecorView(), R.string.cht_emoticons);
        // Idling the main looper for 100 ms lets the panel's show step run before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_emotions).getVisibility());
        ViewPager pager = activity.findViewById(R.id.vp_emotions);
        // 31 emoticons, 20 a page beside the delete key: two pages, two dots.
        assertEquals(2, pager.getAdapter().getCount());
        GridView grid = (GridView) pager.getChildAt(0);
        // Clicking cell 0 of the first page puts the token "[smile]" into the input as plain text.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        EditText input = activity.findViewById(R.id.et_message);
        assertEquals("[smile]", input.getText().toString());

        click(activity.getWindow().getDecorView(), R.string.cht_send);
        assertEquals("[smile]", bob.receive());
        // The row text is cast to Spanned because the token is drawn as exactly one ImageSpan.
        Spanned shown = (Spanned) rowText((ListView) activity.findViewById(R.id.lv_chat), 1);
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void pagesHistoryKeepsTheDraftAndSendsNoEmptyMessage() {
        logIn("alice");
        for (int i = 0; i < 30; i++) {
            // Thirty records are stored with times 1000 to 1029 and texts "old 0" to "old 29", so
            // the newest is "old 29".
            DataManager.insertChatRecord(app, new ChatMessage(0, jid("bobli"), jid("bobli"), 1000 + i, "old " + i, false));
        }
        ActivityController<ChatActivity> screen = openChat("bobli");
        ChatActivity activity = screen.get();
        ListView list = activity.findViewById(R.id.lv_chat);
        // 26 is the header plus the 25 newest records, so the oldest row on screen is "old 5" and
        // records 0 to 4 wait behind the more link.
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("old 5", rowText(list, 1).toString());
        View more = activity.findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // One click loads the remaining five: 31 is the header plus all 30 records, the top row
        // becomes "old 0", and the link hides because nothing older is left.
        assertEquals(31, list.getAdapter().getCount());
        assertEquals("old 0", rowText(list, 1).toString());
        assertEquals(View.GONE, more.getVisibility());

        // An empty message is dropped before anything else: not even the offline toast shows.
        click(activity.getWindow().getDecorView(), R.string.cht_send);
        // No service is started in this test, so the null latest toast and the unchanged count
        // show that the send returned on the empty text alone.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(31, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.et_message)).setText("see you at 5");
        // The draft is typed but never sent; tearing the screen down and opening it again must
        // restore it into the input.
        screen.pause().stop().destroy();
        EditText input = openChat("bobli").get().findViewById(R.id.et_message);
        assertEquals("see you at 5", input.getText().toString());
    }
}
