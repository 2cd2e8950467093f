/*
 * Drives an outgoing call from its screen: onCreate binds the views, reads the users and call type
 * from the intent and places the call, and the PhoneCallListener callbacks then move callState and
 * call updateControls to redraw. Each UI change runs through runOnUiThread as a small Runnable
 * that reads this activity's package-visible fields, and the panel animations' listeners write
 * panelState back. finishedSent makes the "finished" broadcast go out once per placed call. The
 * proximity wake lock is held from connection until the call ends or the screen is destroyed.
 */
package com.zalralix.softphone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralix.softphone.PhoneCall;
import com.zalralix.softphone.PhoneCallListener;
import com.zalralix.softphone.Resources2.Ids;
import com.zalralix.softphone.Resources2.Layouts;
import com.zalralix.softphone.Resources2.Strings;
import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.SoftphoneException;
import com.zalralix.softphone.User;
import com.zalralix.softphone.view.CameraPreview;
import com.zalralix.softphone.view.VideoSink;

import java.util.Date;
import java.util.List;

/**
 * The call screen of an outgoing call: places the call to the users of the intent and shows it
 * until it ends. The package's "xmpp.call.calling" broadcast tells the app when a call starts,
 * "xmpp.call.finished" when it is over.
 */
public class CallActivity extends Activity implements PhoneCallListener, View.OnClickListener,
        DialogInterface.OnClickListener {

    /** The users to call (ArrayList of User). */
    public static final String EXTRA_USERS = "com.zalralix.softphone.activity.users";

    /** The call type (PhoneCall.CallType). */
    public static final String EXTRA_CALL_TYPE = "com.zalralix.softphone.activity.callType";

    /**
     * endCall counts CONNECTING, RINGING_REMOTE and IN_PROGRESS as a call still going; a tap on
     * the left button places a new call in any state but IN_PROGRESS.
     */
    enum CallState {
        NO_CALL, CONNECTING, RINGING, RINGING_REMOTE, IN_PROGRESS, TERMINATED, FAILED
    }

    /**
     * Where the panels are in their show or hide animation; starts PRESENTED because the layout
     * shows the panels at first.
     */
    enum PanelState {
        HIDDEN, PRESENTING, PRESENTED, HIDING
    }

    /**
     * Set by each successful placeCall and kept after the call ends.
     */
    PhoneCall currentCall;
    CallState callState = CallState.NO_CALL;
    PhoneCall.CallType callType;
    List<User> remoteUsers;
    Date callStartTime;
    boolean callEndedLocally;
    CallEndReason endReason;
    PanelState panelState = PanelState.PRESENTED;
    /**
     * The visibility each updateControls asks for; starting true makes the first redraw show the
     * panels.
     */
    boolean controlsVisible = true;
    /**
     * Set on connect for video calls, and when a tap on the video brings back hidden panels.
     */
    boolean autoHidePending;
    final Handler uiHandler = new Handler();
    /**
     * Runs the call timer; onDestroy clears both handlers so no posted Runnable touches the views
     * after the screen is gone.
     */
    final Handler timerHandler = new Handler();
    View topPanel, middlePanel, bottomPanel;
    TextView remotePartyText, statusText;
    Button leftButton, rightButton, singleButton, videoButton;
    CompoundButton muteToggle;
    /** The speaker toggle. */
    CompoundButton holdToggle;
    /** Turns the screen off at the ear while a call is in progress. */
    PowerManager.WakeLock pushToTalk;

    private CameraPreview cameraPreview;
    private VideoSink remoteVideo;
    /**
     * Starts true so callFinished sends nothing until placeCall has placed a call; placeCall
     * clears it only after the softphone returns one.
     */
    private boolean finishedSent = true;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layouts.call);
        topPanel = findViewById(Ids.call_top_overlay);
        middlePanel = findViewById(Ids.call_middle_overlay);
        bottomPanel = findViewById(Ids.call_bottom_overlay);
        remotePartyText = (TextView) findViewById(Ids.call_name_text);
        statusText = (TextView) findViewById(Ids.call_status_text);
        leftButton = (Button) findViewById(Ids.call_bottom_btn_left);
        rightButton = (Button) findViewById(Ids.call_bottom_btn_right);
        singleButton = (Button) findViewById(Ids.call_bottom_btn_single);
        videoButton = (Button) findViewById(Ids.toggleVideo);
        muteToggle = (CompoundButton) findViewById(Ids.call_mute_btn);
        holdToggle = (CompoundButton) findViewById(Ids.call_speaker_btn);
        cameraPreview = (CameraPreview) findViewById(Ids.call_camerapreview);
        remoteVideo = (VideoSink) findViewById(Ids.call_remotevideoview);
        // The hang-up button is not in this list: it takes a touch listener below instead of a
        // click listener.
        for (View button : new View[] {leftButton, rightButton, videoButton, muteToggle, holdToggle, remoteVideo}) {
            button.setOnClickListener(this);
        }
        singleButton.setOnTouchListener(new HangUpTouchListener(this));
        findViewById(Ids.call_touchlockoverlay).setOnTouchListener(new PttTouchListener(this));
        pushToTalk = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "softphone:call");
        // With reference counting off, one release() undoes any number of acquire() calls, so
        // releasing in both callFinished and onDestroy is harmless.
        pushToTalk.setReferenceCounted(false);

        // Both extras must be read before placeCall, which passes them to the softphone.
        remoteUsers = getIntent().getParcelableArrayListExtra(EXTRA_USERS);
        callType = (PhoneCall.CallType) getIntent().getSerializableExtra(EXTRA_CALL_TYPE);
        cameraPreview.openDefaultCamera();
        timerHandler.post(new CallTimerUpdater(this));
        placeCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // endCall comes first so a call still going is ended and the finished broadcast is sent
        // before pending Runnables are dropped and the lock is released.
        endCall();
        timerHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        pushToTalk.release();
    }

    /**
     * Resets the per-call fields, then asks the softphone for a call and hooks the video views to
     * it. The state becomes CONNECTING and finishedSent is cleared only once a call is returned;
     * on SoftphoneException the state is FAILED and no "calling" broadcast goes out. Either way
     * updateControls redraws.
     */
    private void placeCall() {
        callEndedLocally = false;
        endReason = null;
        try {
            currentCall = Softphone.getInstance().placeCall(remoteUsers, callType, this);
            currentCall.setRenderer(remoteVideo);
            currentCall.setCameraPreview(cameraPreview);
            callState = CallState.CONNECTING;
            finishedSent = false;
            // A new call starts unmuted, and the speaker toggle follows the audio manager's
            // current speakerphone setting.
            runOnUiThread(new MuteCheckUpdater(this, false));
            runOnUiThread(new SpeakerCheckUpdater(this,
                    ((AudioManager) getSystemService(AUDIO_SERVICE)).isSpeakerphoneOn()));
            sendBroadcast(new Intent(getPackageName() + ".xmpp.call.calling").setPackage(getPackageName()));
        } catch (SoftphoneException e) {
            callState = CallState.FAILED;
        }
        updateControls();
    }

    /** Tells the app once that the call is over. */
    private void callFinished() {
        // Released before the check, so the screen lock also ends when the broadcast was already
        // sent.
        pushToTalk.release();
        if (!finishedSent) {
            finishedSent = true;
            sendBroadcast(new Intent(getPackageName() + ".xmpp.call.finished").setPackage(getPackageName()));
        }
    }

    /** Ends the call if it is still going, and leaves the screen. */
    void hangUp() {
        endCall();
        finish();
    }

    private void endCall() {
        // In any other state this does nothing, so a second call, as onDestroy makes after hangUp,
        // sends no second end.
        if (callState == CallState.CONNECTING || callState == CallState.RINGING_REMOTE
                || callState == CallState.IN_PROGRESS) {
            currentCall.end();
            callEndedLocally = true;
            callState = CallState.TERMINATED;
            callFinished();
        }
    }

    void setControlsVisible(boolean visible, boolean animated) {
        runOnUiThread(new PanelToggleRunnable(this, visible, animated));
    }

    void autoHideControls() {
        runOnUiThread(new ControlsRefresher(this));
    }

    /**
     * Maps the reason stored by onCallEnded to a text; null, as after a local hang-up or a new
     * placeCall, or any unlisted reason gives the generic ended text.
     */
    int getCallEndedText() {
        if (endReason == CallEndReason.REMOTE_BUSY) {
            return Strings.om_user_busy;
        } else if (endReason == CallEndReason.REMOTE_UNAVAILABLE) {
            return Strings.om_user_unavailable;
        } else if (endReason == CallEndReason.REMOTE_REJECTED) {
            return Strings.om_call_rejected;
        }
        return Strings.om_call_ended;
    }

    /**
     * runOnUiThread runs each step at once on the UI thread or queues it there, so the redraw
     * reaches the views on the UI thread whichever thread calls this.
     */
    private void updateControls() {
        runOnUiThread(new PartyTextUpdater(this));
        runOnUiThread(new ButtonStateUpdater(this));
        runOnUiThread(new VideoButtonUpdater(this));
        setControlsVisible(controlsVisible, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button hangs up a call in progress and in every other state calls the same
        // users again.
        if (id == Ids.call_bottom_btn_left) {
            if (callState == CallState.IN_PROGRESS) {
                hangUp();
            } else {
                placeCall();
            }
        } else if (id == Ids.call_bottom_btn_right) {
            // Leaves without ending the call here; onDestroy then ends any call still going.
            finish();
        } else if (id == Ids.call_mute_btn) {
            if (muteToggle.isChecked()) {
                currentCall.muteAudio();
            } else {
                currentCall.unmuteAudio();
            }
        } else if (id == Ids.call_speaker_btn) {
            currentCall.setSpeakerphoneOn(holdToggle.isChecked());
        } else if (id == Ids.toggleVideo) {
            // The button waits for the answer to the request.
            currentCall.setCallType(callType == PhoneCall.CallType.VIDEO
                    ? PhoneCall.CallType.VOICE : PhoneCall.CallType.VIDEO);
            // VideoButtonUpdater runs again after the answer: through updateControls from
            // onCallTypeChanged, or directly from onTerminated.
            videoButton.setEnabled(false);
        } else if (id == Ids.call_remotevideoview && panelState == PanelState.HIDDEN) {
            // A tap on the video brings the panels back for a while.
            autoHidePending = true;
            setControlsVisible(true, true);
        }
    }

    /** Answers the other end's request to change the call type. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog can't be cancelled, so which is one of its two buttons: accept enables video,
        // reject disables it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            currentCall.enableVideo();
        } else {
            currentCall.disableVideo();
        }
    }

    @Override
    public void onRinging() {
        callState = CallState.RINGING_REMOTE;
        updateControls();
    }

    @Override
    public void onConnected() {
        // Stamps the start time for the timer and the call, turns on the proximity lock, and for a
        // video call marks the panels to hide on their own.
        callState = CallState.IN_PROGRESS;
        callStartTime = new Date();
        currentCall.setStartTime(callStartTime);
        pushToTalk.acquire();
        autoHidePending = callType == PhoneCall.CallType.VIDEO;
        updateControls();
    }

    @Override
    public void onCallEnded(CallEndReason reason) {
        // The reason is kept for getCallEndedText; callFinished releases the proximity lock and
        // sends the broadcast unless a local hang-up already did.
        endReason = reason;
        callState = CallState.TERMINATED;
        callFinished();
        updateControls();
    }

    @Override
    public void onCallError(CallErrorType error, String reason) {
        callState = CallState.FAILED;
        callFinished();
        updateControls();
    }

    @Override
    public void onCallTypeChanged(PhoneCall.CallType type) {
        callType = type;
        updateControls();
    }

    @Override
    public void onCallTypeRequested(PhoneCall.CallType type) {
        // The question is the om_change_call_to text, a space, then om_video or om_voice by the
        // asked type; the dialog is built on the UI thread.
        String change = getString(Strings.om_change_call_to) + " "
                + getString(type == PhoneCall.CallType.VIDEO ? Strings.om_video : Strings.om_voice);
        runOnUiThread(() -> new AlertDialog.Builder(this).setMessage(change)
                .setPositiveButton(Strings.om_accept, this).setNegativeButton(Strings.om_reject, this)
                .setCancelable(false).show());
    }

    /** The other end didn't take the new call type. */
    @Override
    public void onTerminated() {
        // The failed request leaves callType as it was, so the video button is redrawn from the
        // old type.
        runOnUiThread(() -> {
            Toast.makeText(this, Strings.om_type_change_failed, Toast.LENGTH_SHORT).show();
            new VideoButtonUpdater(this).run();
        });
    }

    /**
     * This screen takes no action on the remaining callbacks.
     */
    @Override
    public void onHoldChanged(boolean receivingVideo) {
    }

    @Override
    public void onMuteChanged(boolean isOnMute) {
    }

    @Override
    public void onCameraChanged(PhoneCall.CameraFacing cameraFacing, PhoneCall.DeviceOrientation deviceOrientation) {
    }

    @Override
    public void onParticipantLeft(User user) {
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onRemoteHangup() {
    }
}
