/*
 * Checks the settings screens against the stub API server and, for privacy, the IM server. Local
 * switches are read back from SettingsManager and rows by the activity they start. The update
 * check is judged by its toasts and dialog, and privacy changes by what reaches the API server's
 * store and the XMPP connection. Two tests stop the shared API server to make requests fail, then
 * start it again on the default port and store it back in server.
 */
package com.lantevik.mianliao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantevik.mianliao.BrowserActivity;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactsBlacklistActivity;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.feedback.FeedbackActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Privacy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.api.AppApi;

public class SettingsActivityTest extends ChatTestCase {

    /**
     * Clicks a row and returns the class of the activity it started. This consumes that intent,
     * and it throws a NullPointerException if nothing was started.
     */
    private String opened(android.app.Activity from, int settingId) {
        from.findViewById(settingId).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsAreStoredTheDefaultTabChosenAndEachRowOpensItsScreen() {
        logIn("alice");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsManager manager = SettingsManager.getInstance(app);
        // Vibration starts off after this login; each click on a row flips its setting and stores
        // it.
        assertFalse(manager.isVibrateEnabled());
        settings.findViewById(R.id.setting_new_message_vibrate).performClick();
        assertTrue(manager.isVibrateEnabled());
        settings.findViewById(R.id.setting_enter_send_message).performClick();
        assertTrue(manager.isSendOnEnter());

        // Choosing the news tab stores index 2, and the row then shows that tab's name.
        settings.findViewById(R.id.setting_default_tab).performClick();
        chooseInDialog(app.getString(R.string.tab_news));
        assertEquals(2, manager.getActiveTabIndex());
        assertTrue(shown(settings.findViewById(R.id.setting_default_tab), app.getString(R.string.tab_news)) != null);

        settings.findViewById(R.id.setting_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        // The help row opens the in-app browser on the stub server's help page, passed under the
        // url extra.
        assertEquals("http://127.0.0.1:18080/assets/pages/help_menu.html", help.getStringExtra("url"));
        assertEquals(FeedbackActivity.class.getName(), opened(settings, R.id.setting_feedback));
        assertEquals(PrivacySettingsActivity.class.getName(), opened(settings, R.id.setting_privacy));
        assertEquals(AboutActivity.class.getName(), opened(settings, R.id.setting_about));
    }

    @Test
    public void aboutShowsTheVersionAndAManualCheckOffersANewOne() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 2.0.1", textOf(about, R.id.tv_version));
        about.findViewById(R.id.btn_check_update).performClick();
        // The button is disabled while a check runs and enabled when it ends, which is what the
        // waits poll for.
        assertFalse(about.checkUpdateButton.isEnabled());
        waitFor(() -> about.checkUpdateButton.isEnabled());
        assertEquals(app.getString(R.string.upd_no_new_version), ShadowToast.getTextOfLatestToast());

        // With version code 20002 on the server, the next check offers an update and shows its
        // notes in a dialog.
        AppApi.version(server.store()).put("version_code", 20002);
        about.findViewById(R.id.btn_check_update).performClick();
        waitFor(() -> about.checkUpdateButton.isEnabled());
        assertEquals("Faster timetable and a new forum page.", dialogMessage());
        // Confirming opens the download page through an ACTION_VIEW intent.
        confirmDialog();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/assets/pages/download.html", download.getDataString());

        // With the server down the check fails, the button still comes back, and a failure toast
        // shows.
        server.stop();
        about.findViewById(R.id.btn_check_update).performClick();
        waitFor(() -> about.checkUpdateButton.isEnabled());
        assertEquals(app.getString(R.string.upd_failed_check_new_version), ShadowToast.getTextOfLatestToast());
        server = stubs.api.ApiServer.start(stubs.api.ApiServer.DEFAULT_PORT);
    }

    @Test
    public void privacyIsSentToTheServersAndRevertedWhenRefused() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        Peer carol = peer("carol");
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        privacy.findViewById(R.id.setting_hide_contact_info).performClick();
        // The change is sent to the API server, and the switch stays disabled until the request
        // ends.
        waitFor(() -> server.store().user("alice").optInt("contact_privacy") == 1);
        waitFor(() -> privacy.hideContactInfoSetting.isEnabled());
        assertEquals(1, SettingsManager.getInstance(app).getContactPrivacy());

        // A change the server can't take is taken back once, with a message.
        server.stop();
        privacy.findViewById(R.id.setting_hide_contact_info).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        waitFor(() -> privacy.hideContactInfoSetting.isEnabled());
        // Runs the main looper's pending tasks so no queued revert or toast is still waiting when
        // the counts are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, SettingsManager.getInstance(app).getContactPrivacy());
        // The value is back at 1, and exactly one toast was shown.
        assertEquals(1, ShadowToast.shownToastCount());
        server = stubs.api.ApiServer.start(stubs.api.ApiServer.DEFAULT_PORT);

        // Temporary chat is off unless switched on: from the login on, the IM server keeps strangers
        // out (a privacy list), so a stranger's message doesn't arrive. Switched on, the next one does.
        List<Packet> sent = new CopyOnWriteArrayList<>();
        List<String> answered = new CopyOnWriteArrayList<>();
        XMPPConnection connection = ConnectionManager.getInstance(app).getConnection();
        // Records each privacy packet the app sends and the id of each IQ that arrives, so the
        // test can tell when the server answered the list change.
        connection.addPacketSendingListener(sent::add, new PacketTypeFilter(Privacy.class));
        connection.addPacketListener(p -> answered.add(p.getPacketID()), new PacketTypeFilter(IQ.class));
        carol.send(jid("alice"), "from a stranger");
        // Once the server has answered carol, it has dealt with her message.
        Privacy ask = new Privacy();
        // The collector exists before the packet is sent so the reply can't be missed; nextResult
        // waits up to 5000 ms and returns null on timeout.
        PacketCollector reply = carol.connection.createPacketCollector(new PacketIDFilter(ask.getPacketID()));
        carol.connection.sendPacket(ask);
        assertNotNull(reply.nextResult(5000));
        privacy.findViewById(R.id.setting_temporary_chat).performClick();
        // One privacy packet sent, with its answer received, means the new list is in force before
        // carol writes again.
        waitFor(() -> sent.size() == 1 && answered.contains(sent.get(0).getPacketID()));
        carol.send(jid("alice"), "welcome");
        waitFor(() -> !DataManager.loadMessages(app, jid("carol"), 0, 0).isEmpty());
        assertEquals("welcome", DataManager.loadMessages(app, jid("carol"), 0, 0).get(0).message);
        // Only welcome is stored: the message sent while strangers were kept out never arrived.
        assertEquals(1, DataManager.loadMessages(app, jid("carol"), 0, 0).size());
        assertEquals(ContactsBlacklistActivity.class.getName(), opened(privacy, R.id.setting_contacts_blacklist));
    }
}
