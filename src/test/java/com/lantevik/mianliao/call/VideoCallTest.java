/*
 * Robolectric tests of video and voice calls between the signed-in user alice and her chat peers.
 * A VoiceServer acts as the voice provider, and its Phone objects act as the other parties.
 * Outgoing calls start from the chat's right-hand menu, which gets the peer's softphone id through
 * a CallSignalPacket exchange on the chat connection and then opens CallActivity. Incoming calls
 * come from a Phone and open CallFragmentActivity. The main looper is advanced by
 * VoiceServer.NETWORK_DELAY_MS or by whole seconds to let signalling and the call timer run. An
 * @After hook stops and clears the static Softphone and AndroidCommunicator instances between
 * tests.
 */
package com.lantevik.mianliao.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.chat.ChatActivity;
import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.activity.CallActivity;
import com.zalralix.softphone.call.CallFragmentActivity;
import com.zalralix.softphone.internal.AndroidCommunicator;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.voip.ShadowNativeCommunicator;
import stubs.voip.VoiceServer;

public class VideoCallTest extends ChatTestCase {

    /**
     * A numeric softphone id plus this suffix makes a provider address, such as 1002 plus HOST for
     * bob.
     */
    private static final String HOST = "@tjut.voice.provider.example:443";

    private VoiceServer voice;

    @Before
    public void setUpDevice() {
        // Each test gets a new server, kept in voice for creating the phones.
        voice = VoiceServer.start();
        // Phone-state permission and an empty DhcpInfo are set before each test, so code reading
        // phone state or Wi-Fi DHCP data finds them.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // The microphone gives 20 ms of sound at a time, as a real one does.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Returning size reports every requested byte as read, without writing into data.
                SystemClock.sleep(20);
                return size;
            }
        });
    }

    /** The library's singletons outlive a test; its calls and capture end with it. */
    @After
    public void stopSoftphone() throws Exception {
        // The field is read directly, so stop() is called only when a test actually created a
        // softphone.
        Field softphone = Softphone.class.getDeclaredField("instance");
        softphone.setAccessible(true);
        if (softphone.get(null) != null) {
            Softphone.getInstance().stop();
        }
        // Clearing both fields makes the next test build fresh singletons against its own
        // VoiceServer.
        softphone.set(null, null);
        Field communicator = AndroidCommunicator.class.getDeclaredField("instance");
        communicator.setAccessible(true);
        communicator.set(null, null);
    }

    @Test
    public void videoCallFromTheChat() throws Exception {
        // bob answers call-id requests with 1002, the id his Phone is registered under.
        VoiceServer.Phone bobPhone = aliceWithBobWhoGivesHisCallId();
        ChatActivity chat = openChat("bobli").get();

        Intent next = choose(chat, "Video call");
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        // The call screen names the peer the same way the chat title does.
        assertEquals(textOf(chat, R.id.tv_title), textOf(screen, R.id.call_name_text));
        assertEquals("Connecting…", textOf(screen, R.id.call_status_text));
        // One network delay carries the invite to bob's phone, and the status turns from
        // Connecting to Ringing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VoiceServer.NETWORK_DELAY_MS));
        assertEquals("Ringing…", textOf(screen, R.id.call_status_text));
        assertTrue(bobPhone.isRinging());

        bobPhone.answer();
        // The timer shows the time every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(textOf(screen, R.id.call_status_text).matches("\\d+:\\d\\d"));
        // SoftPhoneConnection.state is compared as a raw number: 4 here during the call, 3 once a
        // call ends, and 1 after the idle stop in the last test.
        assertEquals(4, SoftPhoneConnection.getInstance(app).state);

        CompoundButton mute = screen.findViewById(R.id.call_mute_btn);
        // Audio is sent before mute and not after, as read from the native communicator shadow.
        assertTrue(ShadowNativeCommunicator.sendsAudio());
        mute.performClick();
        assertTrue(mute.isChecked());
        assertFalse(ShadowNativeCommunicator.sendsAudio());
        CompoundButton speaker = screen.findViewById(R.id.call_speaker_btn);
        speaker.performClick();
        assertTrue(speaker.isChecked());
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        TextView video = screen.findViewById(R.id.toggleVideo);
        assertEquals("Video off", video.getText().toString());
        // Tapping sends a type change and disables the toggle until bob's phone answers; answering
        // true turns the label to Video on and enables it again.
        video.performClick();
        assertFalse(video.isEnabled());
        assertEquals(VoiceServer.VOICE, bobPhone.requestedType());
        bobPhone.answerTypeChange(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video on", video.getText().toString());
        assertTrue(video.isEnabled());

        // A voice call has one button: end call.
        TextView end = screen.findViewById(R.id.call_bottom_btn_single);
        assertEquals("End call", end.getText().toString());
        // tap sends touch events rather than performClick, so the button's touch handling runs.
        tap(end);
        assertTrue(screen.isFinishing());
        // Idling lets the hang-up reach bob's phone before that side is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bobPhone.inCall());
        assertEquals(3, SoftPhoneConnection.getInstance(app).state);
    }

    @Test
    public void leavingTheCallScreenEndsTheCall() throws Exception {
        VoiceServer.Phone bobPhone = aliceWithBobWhoGivesHisCallId();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class,
                choose(openChat("bobli").get(), "Video call")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VoiceServer.NETWORK_DELAY_MS));
        bobPhone.answer();
        assertTrue(bobPhone.inCall());

        // Back, then pause, stop and destroy, is the path of a user leaving the screen; it must
        // end bob's side of the call.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bobPhone.inCall());
    }

    @Test
    public void anOfflineOrBusyPeerGivesTheFailureTextAndVoiceOpensTheDialer() throws Exception {
        // bob has a phone number in the store, for the voice item to dial.
        server.store().user("bobli").put("phone", "13800000000");
        logIn("alice");
        startServiceAndConnect();
        profile("alice");
        ChatActivity chat = openChat("bobli").get();
        // bob has no chat peer yet, so no call id comes back and the failure toast shows; waiting
        // on the toast count tells the two failures apart.
        choose(chat, "Video call", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(chat.getString(R.string.call_failed), ShadowToast.getTextOfLatestToast());

        // Now bob is online but replies with a null call id, which gives the same failure toast.
        Peer bob = peer("bobli", "MianLiao");
        bob.connection.addPacketListener(p -> bob.connection.sendPacket(
                CallSignalPacket.createResponse((CallSignalPacket) p, null)), new PacketTypeFilter(CallSignalPacket.class));
        choose(chat, "Video call", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(chat.getString(R.string.call_failed), ShadowToast.getTextOfLatestToast());

        // Voice call opens the system dialer on bob's stored number instead of starting a
        // softphone call.
        Intent dialer = choose(chat, "Voice call");
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:13800000000", dialer.getDataString());
    }

    @Test
    public void anIncomingCallRingsIsAcceptedAndEnded() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        Peer bob = peer("bobli", "MianLiao");
        // Asking alice's app for an id returns 1001, so the Phone below calls 1001 plus HOST.
        assertEquals("1001", callId(bob));
        VoiceServer.Phone bobPhone = voice.phone("1002" + HOST, "bob-secret", "Bob Li");

        Activity screen = ring(bobPhone);
        assertEquals("Bob Li", textOf(screen, R.id.call_name_text));
        assertEquals("Ringing…", textOf(screen, R.id.call_status_text));
        assertTrue(bobPhone.isRinging());
        screen.findViewById(R.id.call_bottom_btn_accept).performClick();
        assertTrue(bobPhone.inCall());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(textOf(screen, R.id.call_status_text).matches("\\d+:\\d\\d"));

        // Busy while in a call: the reply carries no call id, and a call that reaches the device
        // is turned down as busy by the app.
        assertNull(callId(peer("carol", "MianLiao")));
        VoiceServer.Phone carolPhone = voice.phone("1003" + HOST, "carol-secret", "Carol Wang");
        // carol calls alice's softphone directly, and her phone records how that call ended.
        carolPhone.call("1001" + HOST, VoiceServer.VIDEO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VoiceServer.NETWORK_DELAY_MS));
        assertEquals(11, carolPhone.lastEnd()); // busy
        // The call with bob goes on despite carol's attempt.
        assertTrue(bobPhone.inCall());

        // This screen's end button is clicked directly, unlike the tap used on CallActivity.
        screen.findViewById(R.id.call_bottom_btn_end_call).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bobPhone.inCall());
        assertEquals(3, SoftPhoneConnection.getInstance(app).state);
    }

    @Test
    public void aUserAddedToTheCallIsRungAndOnceAnsweredHearsIt() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        // The call-id request is sent for its effect and its reply is ignored; the last test shows
        // that without such a request bob's call ends as unavailable.
        callId(peer("bobli", "MianLiao"));
        VoiceServer.Phone bobPhone = voice.phone("1002" + HOST, "bob-secret", "Bob Li");
        VoiceServer.Phone carolPhone = voice.phone("1003" + HOST, "carol-secret", "Carol Wang");
        Activity screen = ring(bobPhone);
        screen.findViewById(R.id.call_bottom_btn_accept).performClick();

        screen.findViewById(R.id.addUser).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(add).getView()).setText("1003");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VoiceServer.NETWORK_DELAY_MS));
        assertTrue(carolPhone.isRinging());
        assertFalse(carolPhone.inCall());
        carolPhone.answer();
        assertTrue(carolPhone.inCall());
        // Heard audio is polled, since it builds up from microphone reads paced at 20 ms.
        waitFor(() -> carolPhone.audioHeard() > 0);
        assertTrue(bobPhone.inCall());
    }

    @Test
    public void afterARejectedCallTheSoftphoneStopsWhenIdleAndStartsAgainForTheNext() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        Peer bob = peer("bobli", "MianLiao");
        callId(bob);
        VoiceServer.Phone bobPhone = voice.phone("1002" + HOST, "bob-secret", "Bob Li");
        // Rejecting on the ringing screen ends bob's call with code 12.
        ring(bobPhone).findViewById(R.id.call_bottom_btn_reject).performClick();
        assertEquals(12, bobPhone.lastEnd()); // rejected by the other end

        // Thirty idle seconds with no call let the softphone stop, which leaves state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, SoftPhoneConnection.getInstance(app).state);
        // With the softphone stopped, a direct call finds no one.
        bobPhone.call("1001" + HOST, VoiceServer.VIDEO);
        assertEquals(13, bobPhone.lastEnd()); // unavailable

        // A new call-id request starts the softphone again and returns the same id, after which
        // bob's call rings.
        assertEquals("1001", callId(bob));
        ring(bobPhone);
        assertTrue(bobPhone.isRinging());
    }

    /** alice logged in and connected; bobli online in chat, answering call-id requests with his softphone's. */
    private VoiceServer.Phone aliceWithBobWhoGivesHisCallId() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        profile("alice");
        Peer bob = peer("bobli", "MianLiao");
        bob.connection.addPacketListener(p -> bob.connection.sendPacket(
                CallSignalPacket.createResponse((CallSignalPacket) p, "1002")), new PacketTypeFilter(CallSignalPacket.class));
        VoiceServer.Phone bobPhone = voice.phone("1002" + HOST, "bob-secret", "Bob Li");
        profile("bobli");
        return bobPhone;
    }

    /** Opens the chat's call menu, picks the item and returns the screen the app opens. */
    private Intent choose(ChatActivity chat, String item) {
        // The one-slot array lets the lambda keep the intent it polls for.
        Intent[] next = new Intent[1];
        choose(chat, item, () -> (next[0] = shadowOf((Application) app).getNextStartedActivity()) != null);
        return next[0];
    }

    private void choose(ChatActivity chat, String item, java.util.function.BooleanSupplier done) {
        // The menu button is enabled only once the chat is ready, and a click on a disabled view
        // does nothing.
        waitFor(() -> chat.findViewById(R.id.btn_right).isEnabled());
        chat.findViewById(R.id.btn_right).performClick();
        chooseInDialog(item);
        // done decides when the pick has taken effect: a started screen or a new toast.
        waitFor(done);
    }

    /** The peer asks this user for a softphone id, as a caller's app does; null when busy. */
    private String callId(Peer peer) {
        // The collector filters on this packet's id, so only the reply to this request is caught;
        // it is made before sending, so the reply cannot arrive unseen.
        CallSignalPacket request = new CallSignalPacket(peer.connection.getUser(), jid("alice") + "/MianLiao");
        PacketCollector collector = peer.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        peer.connection.sendPacket(request);
        Object[] reply = new Object[1];
        waitFor(() -> (reply[0] = collector.pollResult()) != null);
        return ((CallSignalPacket) reply[0]).getCallId();
    }

    /** The phone calls this user; returns the call screen that opens. */
    private Activity ring(VoiceServer.Phone phone) {
        phone.call("1001" + HOST, VoiceServer.VIDEO);
        // After one network delay the incoming call has started CallFragmentActivity, whose intent
        // is then used to build that activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VoiceServer.NETWORK_DELAY_MS));
        Intent next = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(CallFragmentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CallFragmentActivity.class, next).setup().get();
    }

    private static void tap(TextView view) {
        long time = SystemClock.uptimeMillis();
        // Down and up at 1,1 inside the view, 50 ms apart, make a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
