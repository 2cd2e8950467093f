/*
 * Follows the status label of the recent-chats screen and the chat screen's call button through
 * one connection cycle. The label reads disconnected before the service runs, shows connecting,
 * and is hidden once online. It is shown as disconnected again when the stub server is killed, and
 * hidden once more after a fresh server is started and the retry delay has passed. The call button
 * is disabled for as long as the link is down.
 */
package com.lantevik.mianliao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.xmpp.ChatServer;

public class ChatConnectionTest extends ChatTestCase {

    @Test
    public void logsInShowsTheStateAndReconnectsAfterTheServerDrops() throws Exception {
        logIn("alice");
        RecentChatActivity recent = Robolectric.buildActivity(RecentChatActivity.class).setup().get();
        TextView status = recent.findViewById(R.id.tv_status);
        assertEquals(recent.getString(R.string.disconnected), status.getText().toString());

        startService();
        // Running the posted work once lets the connecting state be read before the login
        // completes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recent.getString(R.string.connecting), status.getText().toString());
        waitFor(() -> status.getVisibility() == View.GONE);

        View call = openChat("bobli").get().findViewById(R.id.btn_right);
        waitFor(call::isEnabled);

        chat.kill();
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(recent.getString(R.string.disconnected), status.getText().toString());
        assertFalse(call.isEnabled());

        // A new stub server replaces the killed one in the shared field, and the account store is
        // handed to it through setAccountSink before the retry fires.
        chat = ChatServer.start();
        server.store().setAccountSink(chat);
        // The first retry comes 10 s after the drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> status.getVisibility() == View.GONE && call.isEnabled());
    }
}
