package com.lantevik.mianliao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.chat.ChatActivity;
import com.lantevik.mianliao.chat.ChatManager;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ImageLoader2;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.xmpp.ChatServer;

/**
 * Base of the chat tests: prosody runs beside the API stand-in, every seeded user has a chat
 * account whose password is their token, and peers are plain XMPP clients of other users.
 */
public abstract class ChatTestCase extends AppTestCase {

    protected ChatServer chat;
    protected Context app;
    private ServiceController<MianLiaoService> service;
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void startChatServer() throws Exception {
        // A background task of the last test may have made a singleton again after it ended.
        resetSingletons();
        SmackConfiguration.setLocalSocks5ProxyEnabled(false);
        chat = ChatServer.start();
        server.store().setAccountSink(chat);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopChatServer() throws Exception {
        try {
            if (service != null) {
                service.destroy();
            }
            ConnectionManager.getInstance(app).disconnect(null);
            ConnectionManager.getInstance(app).destroy();
            for (Peer peer : peers) {
                peer.connection.disconnect();
            }
        } finally {
            chat.stop();
        }
        resetSingletons();
    }

    /** The app's singletons outlive a test; the next test starts from none. */
    private static void resetSingletons() throws Exception {
        for (String name : new String[] {"data.UserSession", "settings.SettingsManager",
                "contact.ContactManager", "contact.ContactManager2", "contact.ContactNames",
                "contact.ContactStore", "connection.ConnectionManager", "call.SoftPhoneConnection",
                "net.LocationTracker", "job.FilterManager", "net.ShareHelper", "AlarmScheduler",
                "curriculum.CurriculumManager", "curriculum.search.CourseRequestManager",
                "news.NewsManager", "news.wicket.TicketStore", "promotion.PromotionChecker",
                "notice.NoticeManager"}) {
            for (Field field : Class.forName("com.lantevik.mianliao." + name).getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Its download threads and cache folder belong to this test's app.
        ImageLoader2.release();
        // FileProvider keeps each authority's folders, which are this test's app's.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        ChatManager.getInstance().setActiveChat(null);
        UserState.resetState();
        UserState.getInstance().deleteObservers();
        UnreadCounts.getInstance().deleteObservers();
        for (int type = 0; type < 3; type++) {
            UnreadCounts.setUnreadCount(type, 0);
        }
        for (String[] list : new String[][] {{"connection.ChatMonitor", "observers"},
                {"chat.ChatManager", "listeners"}, {"chat.ChatManager", "messageListeners"},
                {"call.CallSignalManager", "listeners"}}) {
            Class<?> type = Class.forName("com.lantevik.mianliao." + list[0]);
            Field single = type.getDeclaredField("INSTANCE");
            single.setAccessible(true);
            Field field = type.getDeclaredField(list[1]);
            field.setAccessible(true);
            ((Collection<?>) field.get(single.get(null))).clear();
        }
    }

    /** Stores the user's login as the login screen does: account, token, user id. */
    protected void logIn(String account) {
        UserSession.getInstance(app).saveLogin(account, server.store().token(account),
                server.store().user(account).optInt("uid"));
    }

    /**
     * Starts the background service as the main screen does; the network report makes it log in
     * to the chat server. Waits until it is connected.
     */
    /** "Accept chats from strangers" on (it is off unless switched on): users who aren't contacts may chat. */
    protected void allowStrangers() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("temporary_chat", true).commit();
    }

    protected void startServiceAndConnect() {
        startService();
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
    }

    /** Starts the background service and lets the system report the network. */
    protected void startService() {
        service = Robolectric.buildService(MianLiaoService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Another user, logged in with a plain XMPP client, who accepts every subscription. */
    protected Peer peer(String account) throws XMPPException {
        return peer(account, "peer");
    }

    /** Another user logged in under this resource ("MianLiao" is the app's). */
    protected Peer peer(String account, String resource) throws XMPPException {
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);
        XMPPConnection connection = new XMPPConnection(
                new ConnectionConfiguration("127.0.0.1", ChatServer.PORT, ChatServer.DOMAIN));
        // The app hooks every new connection of the process (it only ever has one); a peer is
        // another device, so it connects without those hooks.
        Set<ConnectionCreationListener> hooks = appHooks();
        List<ConnectionCreationListener> saved = new ArrayList<>(hooks);
        hooks.clear();
        try {
            connection.connect();
        } finally {
            hooks.addAll(saved);
        }
        connection.login(account, server.store().token(account), resource);
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        Peer peer = new Peer(connection);
        peers.add(peer);
        return peer;
    }

    /** The chat screen with this user, opened and shown. */
    protected ActivityController<ChatActivity> openChat(String account) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CHAT_TARGET, jid(account))).setup();
    }

    /**
     * The user's profile as the app fetches it (get_profile) and keeps it (ContactManager2), as the
     * login does for the own one.
     */
    protected UserInfo profile(String account) {
        ContactManager2 profiles = ContactManager2.getInstance(app);
        profiles.requestUserInfo(jid(account));
        waitFor(() -> profiles.getUserInfo(jid(account)) != null);
        return profiles.getUserInfo(jid(account));
    }

    /** Types the text into the screen's field. */
    protected static void typeText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    /** The text of the dialog shown last (ChoiceDialog's tv_message). */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Taps the row that shows this text in the list of the dialog shown last. */
    protected static void chooseInDialog(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.fl_container)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.contentEquals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("the dialog doesn't list " + item);
    }

    /** Drags the list down from its top and lets go, as a user pulls it to refresh. */
    protected static void pullDown(PullToRefreshListView list) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static TextView shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Clicks the view under root that shows this text or has it as content description. */
    protected static void click(View root, int textRes) {
        String text = root.getContext().getString(textRes);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no view shows " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /** The text of row position of a list, as its adapter binds it (tv_message). */
    protected static CharSequence rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_message)).getText();
    }

    @SuppressWarnings("unchecked")
    private static Set<ConnectionCreationListener> appHooks() {
        try {
            Field field = Connection.class.getDeclaredField("connectionEstablishedListeners");
            field.setAccessible(true);
            return (Set<ConnectionCreationListener>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String jid(String account) {
        return account + "@" + ChatServer.DOMAIN;
    }

    /** A chat client of a test user: sends URL-encoded bodies as the app does, keeps what it receives. */
    protected static final class Peer implements ChatManagerListener {
        public final XMPPConnection connection;
        private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

        Peer(XMPPConnection connection) {
            this.connection = connection;
            connection.getChatManager().addChatListener(this);
        }

        @Override
        public void chatCreated(Chat chat, boolean createdLocally) {
            chat.addMessageListener((c, message) -> {
                if (message.getBody() != null) {
                    received.add(message);
                }
            });
        }

        public void send(String to, String text) throws Exception {
            connection.getChatManager().createChat(to, null).sendMessage(URLEncoder.encode(text, "UTF-8"));
        }

        /** The next message's decoded text, waiting up to 10 s. */
        public String receive() throws InterruptedException {
            Message message = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no message arrived", message);
            return URLDecoder.decode(message.getBody());
        }

        /** The next message's decoded text if one arrives within a second, else null. */
        public String poll() throws InterruptedException {
            Message message = received.poll(1, TimeUnit.SECONDS);
            return message == null ? null : URLDecoder.decode(message.getBody());
        }

        /** Mutual subscription with the other user, so each is in the other's roster. */
        public void befriend(Peer other) throws Exception {
            connection.getRoster().createEntry(other.connection.getUser().split("/")[0], null, null);
            other.connection.getRoster().createEntry(connection.getUser().split("/")[0], null, null);
            waitFor(() -> connection.getRoster().getEntry(other.connection.getUser().split("/")[0]) != null
                    && connection.getRoster().getEntry(other.connection.getUser().split("/")[0])
                            .getType().toString().equals("both"));
        }
    }
}
