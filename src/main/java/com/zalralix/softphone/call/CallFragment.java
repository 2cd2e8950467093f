/*
 * Runs an incoming call inside its host activity: onCreateView binds the views and listeners, asks
 * the softphone to take the call from the activity's intent and starts it if there is one.
 * PhoneCallListener callbacks change callState and post updateControls onto the fragment's
 * Handler, which redraws buttons and status from that state. Control animations run through
 * ControlsVisibilityRunnable; while one runs, updateControls only sets pendingUpdate, and the
 * buttons' hide listener applies it at the end. finishedSent makes the "finished" broadcast go out
 * once per started call.
 */
package com.zalralix.softphone.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The call screen of an incoming call, taken from the host activity's intent: it rings until
 * accepted or rejected and shows the call until it ends. The package's "xmpp.call.calling"
 * broadcast tells the app when a call starts, "xmpp.call.finished" when it is over.
 */
public class CallFragment extends Fragment implements PhoneCallListener, DialogInterface.OnClickListener {

	/**
	 * PRESENTING and HIDING mark a running animation, during which updateControls defers its
	 * redraw.
	 */
	enum ControlsState {
		HIDDEN, HIDING, PRESENTING, PRESENTED
	}

	PhoneCall phoneCall;
	/**
	 * Starts TERMINATED so that, when the intent holds no call, the screen shows only the return
	 * button and the generic ended text.
	 */
	PhoneCall.CallState callState = PhoneCall.CallState.TERMINATED;
	PhoneCall.CallType callType;
	ControlsState controlsState = ControlsState.PRESENTED;
	View controlsLayout, videoLayout, buttonsLayout;
	/**
	 * Set when a redraw was asked for during an animation.
	 */
	boolean pendingUpdate;
	boolean lastVisible = true;
	boolean autoHide;
	TextView durationView;
	final Handler handler = new Handler();
	/** The speaker toggle. */
	CompoundButton holdToggle;
	CompoundButton muteToggle;
	View videoButton;
	/**
	 * Sends touches that start on the camera preview and all others to CallTouchListener's two
	 * methods.
	 */
	TouchHandler touchHelper;

	private TextView nameView;
	private View acceptButton, rejectButton, endCallButton, callBackButton, returnButton;
	private CameraPreview cameraPreview;
	private VideoSink remoteVideo;
	private CallEndReason endReason;
	/**
	 * Whether the call was answered here or connected; a remote hang-up before that counts as
	 * missed.
	 */
	private boolean answered;
	private boolean finishedSent = true;
	/**
	 * Application context taken in startCall before the first broadcast; callFinished only
	 * broadcasts after startCall, so it is set whenever used.
	 */
	private Context appContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layouts.call_fragment, container, false);
		controlsLayout = view.findViewById(Ids.call_top_overlay);
		videoLayout = view.findViewById(Ids.call_middle_overlay);
		buttonsLayout = view.findViewById(Ids.call_bottom_overlay);
		nameView = (TextView) view.findViewById(Ids.call_name_text);
		durationView = (TextView) view.findViewById(Ids.call_status_text);
		muteToggle = (CompoundButton) view.findViewById(Ids.call_mute_btn);
		muteToggle.setOnClickListener(new MuteClickListener(this));
		holdToggle = (CompoundButton) view.findViewById(Ids.call_speaker_btn);
		holdToggle.setOnClickListener(new SpeakerClickListener(this));
		videoButton = view.findViewById(Ids.toggleVideo);
		videoButton.setOnClickListener(new VideoToggleClickListener(this));
		view.findViewById(Ids.addUser).setOnClickListener(new AddUserClickListener(this));
		acceptButton = view.findViewById(Ids.call_bottom_btn_accept);
		rejectButton = view.findViewById(Ids.call_bottom_btn_reject);
		callBackButton = view.findViewById(Ids.call_bottom_btn_call_back);
		returnButton = view.findViewById(Ids.call_bottom_btn_return);
		for (View button : new View[] {acceptButton, rejectButton, callBackButton, returnButton}) {
			// The four buttons share one listener that dispatches on the view id in
			// onCallButtonClick.
			button.setOnClickListener(new CallButtonClickListener(this));
		}
		endCallButton = view.findViewById(Ids.call_bottom_btn_end_call);
		endCallButton.setOnClickListener(new EndCallClickListener(this));

		ViewGroup video = (ViewGroup) view.findViewById(Ids.call_video_fragment_container);
		// The video layout is inflated into its container, and its views are then looked up inside
		// that container.
		inflater.inflate(Layouts.call_video_fragment, video, true);
		remoteVideo = (VideoSink) video.findViewById(Ids.call_remotevideoview);
		cameraPreview = (CameraPreview) video.findViewById(Ids.call_camerapreview);
		touchHelper = new TouchHandler(cameraPreview, new CallTouchListener(this));
		video.setOnTouchListener(touchHelper);

		// Null when the intent holds no call to take; the controls then stay in their
		// finished-call form.
		phoneCall = Softphone.getInstance().handleCallIntent(getActivity().getIntent(), this);
		if (phoneCall != null) {
			callType = phoneCall.getCallType();
			startCall();
		}
		// The duration Runnable is posted whether or not there is a call.
		handler.post(new CallDurationRunnable(this));
		updateControls();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraPreview.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		cameraPreview.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Resets per-call state from the new PhoneCall and attaches the video views. It serves both
	 * the intent's call and call-back, so endReason and answered from the earlier call must be
	 * cleared here.
	 */
	private void startCall() {
		callState = phoneCall.getState();
		endReason = null;
		answered = false;
		phoneCall.setRenderer(remoteVideo);
		phoneCall.setCameraPreview(cameraPreview);
		cameraPreview.openDefaultCamera();
		// A new call starts unmuted, and the speaker toggle follows the current speakerphone
		// setting.
		handler.post(new MuteCheckRunnable(this, false));
		handler.post(new HoldCheckRunnable(this,
				((AudioManager) getActivity().getSystemService(android.content.Context.AUDIO_SERVICE)).isSpeakerphoneOn()));
		finishedSent = false;
		appContext = getActivity().getApplicationContext();
		broadcast(".xmpp.call.calling");
	}

	private void broadcast(String action) {
		String pkg = appContext.getPackageName();
		appContext.sendBroadcast(new Intent(pkg + action).setPackage(pkg));
	}

	/** Tells the app once that the call is over. */
	private void callFinished() {
		if (!finishedSent) {
			finishedSent = true;
			broadcast(".xmpp.call.finished");
		}
	}

	void updateControls() {
		// Redrawing mid-animation would be lost or flicker, so the request is kept for the
		// animation's end.
		if (controlsState == ControlsState.PRESENTING || controlsState == ControlsState.HIDING) {
			pendingUpdate = true;
			return;
		}
		pendingUpdate = false;
		boolean ringing = callState == PhoneCall.CallState.RINGING;
		boolean inProgress = callState == PhoneCall.CallState.IN_PROGRESS;
		boolean over = callState == PhoneCall.CallState.TERMINATED || callState == PhoneCall.CallState.FAILED;
		// Shows the first participant's domain, or nothing without a call.
		nameView.setText(phoneCall != null ? phoneCall.getParticipants().get(0).getDomain() : "");
		// RINGING shows only accept and reject; CONNECTING, RINGING_REMOTE or IN_PROGRESS only end
		// call; TERMINATED or FAILED shows return, plus call back when there is a call to call
		// back.
		acceptButton.setVisibility(ringing ? View.VISIBLE : View.GONE);
		rejectButton.setVisibility(ringing ? View.VISIBLE : View.GONE);
		endCallButton.setVisibility(!ringing && !over ? View.VISIBLE : View.GONE);
		callBackButton.setVisibility(over && phoneCall != null ? View.VISIBLE : View.GONE);
		returnButton.setVisibility(over ? View.VISIBLE : View.GONE);
		// The toggles work only while the call is in progress.
		muteToggle.setEnabled(inProgress);
		holdToggle.setEnabled(inProgress);
		videoButton.setEnabled(inProgress);
		((TextView) videoButton).setText(callType == PhoneCall.CallType.VIDEO ? Strings.om_disable_video
				: Strings.om_enable_video);
		// IN_PROGRESS leaves the status text as it is here.
		if (callState == PhoneCall.CallState.CONNECTING) {
			durationView.setText(Strings.om_connecting);
		} else if (ringing || callState == PhoneCall.CallState.RINGING_REMOTE) {
			durationView.setText(Strings.om_ringing);
		} else if (callState == PhoneCall.CallState.FAILED) {
			durationView.setText(Strings.om_call_failed);
		} else if (over) {
			durationView.setText(getCallEndedText());
		}
	}

	private int getCallEndedText() {
		if (endReason == CallEndReason.REMOTE_BUSY) {
			return Strings.om_user_busy;
		} else if (endReason == CallEndReason.REMOTE_UNAVAILABLE) {
			return Strings.om_user_unavailable;
		} else if (endReason == CallEndReason.REMOTE_REJECTED) {
			return Strings.om_call_rejected;
		} else if (endReason == CallEndReason.REMOTE_HUNGUP && !answered) {
			return Strings.om_missed_call;
		}
		return Strings.om_call_ended;
	}

	/** Shows the controls; on a video call in progress they hide again after a while. */
	void showControls() {
		autoHide = true;
		showControls(true, true);
		// The hide is posted 3000 ms after the show request.
		handler.postDelayed(new DelayedHideRunnable(this), 3000);
	}

	void showControls(boolean visible, boolean animate) {
		handler.post(new ControlsVisibilityRunnable(this, visible, animate));
	}

	void hideControls() {
		autoHide = false;
		showControls(false, true);
	}

	void onCallButtonClick(View v) {
		int id = v.getId();
		if (id == Ids.call_bottom_btn_accept) {
			phoneCall.answer();
			// The state is read back from the call after answer(), and the start time is stamped
			// at once.
			callState = phoneCall.getState();
			answered = true;
			phoneCall.setStartTime(new Date());
			updateControls();
		} else if (id == Ids.call_bottom_btn_reject) {
			// Rejecting goes the same way as ending: the call ends and the screen closes.
			onEndCallClick(v);
		} else if (id == Ids.call_bottom_btn_call_back) {
			try {
				// Calls the same participants with the current type. On failure phoneCall stays
				// the old call, so the state is FAILED and call back stays offered.
				phoneCall = Softphone.getInstance().placeCall(phoneCall.getParticipants(), callType, this);
				startCall();
			} catch (SoftphoneException e) {
				callState = PhoneCall.CallState.FAILED;
			}
			updateControls();
		} else if (id == Ids.call_bottom_btn_return) {
			getActivity().finish();
		}
	}

	/** Ends or rejects the call and leaves the screen. */
	void onEndCallClick(View v) {
		phoneCall.end();
		// The state is set before callFinished so the screen is in a finished state when the
		// activity closes.
		callState = PhoneCall.CallState.TERMINATED;
		callFinished();
		getActivity().finish();
	}

	void onHoldToggleClick(View v) {
		phoneCall.setHold(((CompoundButton) v).isChecked());
	}

	void onKeypadClick(View v) {
		// Sends the first character of the tapped key's text as the DTMF tone.
		phoneCall.sendDtmf(((TextView) v).getText().charAt(0));
	}

	void onMuteButtonClick(View v) {
		if (muteToggle.isChecked()) {
			phoneCall.muteAudio();
		} else {
			phoneCall.unmuteAudio();
		}
	}

	void onSpeakerToggleClick(View v) {
		// The speaker change is applied through a posted Runnable with the toggle's new checked
		// state.
		handler.post(new SpeakerCheckRunnable(this, holdToggle.isChecked()));
	}

	/** Answers the other end's request to change the call type. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog can't be cancelled, so which is one of its two buttons: accept enables video,
		// reject disables it.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			phoneCall.enableVideo();
		} else {
			phoneCall.disableVideo();
		}
	}

	@Override
	public void onRinging() {
		callState = PhoneCall.CallState.RINGING_REMOTE;
		// Callbacks only set state and post the redraw, so updateControls runs on the Handler's
		// looper, the thread that created the fragment.
		handler.post(this::updateControls);
	}

	@Override
	public void onConnected() {
		callState = PhoneCall.CallState.IN_PROGRESS;
		// Connecting counts as answered; for a video call the controls hide 3000 ms later.
		answered = true;
		phoneCall.setStartTime(new Date());
		handler.post(this::updateControls);
		if (callType == PhoneCall.CallType.VIDEO) {
			handler.postDelayed(new HideControlsRunnable(this), 3000);
		}
	}

	@Override
	public void onCallEnded(CallEndReason reason) {
		// The reason is kept for getCallEndedText; callFinished sends the broadcast unless ending
		// from this screen already did.
		endReason = reason;
		callState = PhoneCall.CallState.TERMINATED;
		callFinished();
		handler.post(this::updateControls);
	}

	@Override
	public void onCallError(CallErrorType error, String reason) {
		callState = PhoneCall.CallState.FAILED;
		callFinished();
		handler.post(this::updateControls);
	}

	@Override
	public void onCallTypeChanged(PhoneCall.CallType type) {
		callType = type;
		handler.post(this::updateControls);
	}

	@Override
	public void onCallTypeRequested(PhoneCall.CallType type) {
		// The question is the om_change_call_to text, a space, then om_video or om_voice by the
		// asked type.
		String change = getString(Strings.om_change_call_to) + " "
				+ getString(type == PhoneCall.CallType.VIDEO ? Strings.om_video : Strings.om_voice);
		handler.post(() -> new AlertDialog.Builder(getActivity()).setMessage(change)
				.setPositiveButton(Strings.om_accept, this).setNegativeButton(Strings.om_reject, this)
				.setCancelable(false).show());
	}

	/** The other end didn't take the new call type. */
	@Override
	public void onTerminated() {
		// callType is unchanged after the failed request, so the redraw puts the video button's
		// text back to the current type.
		handler.post(() -> {
			Toast.makeText(getActivity(), Strings.om_type_change_failed, Toast.LENGTH_SHORT).show();
			updateControls();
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
