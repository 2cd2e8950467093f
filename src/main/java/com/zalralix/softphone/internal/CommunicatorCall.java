/*
 * Tracks one call's lifecycle in a private CallState machine and turns the underlying call
 * wrapper's events into PhoneCallListener callbacks. User actions and wrapper events each check
 * the current state. They act only in the states where they apply and log a warning otherwise.
 * Ending paths tell the AndroidCommunicator through endCall, then drive the wrapper to terminate
 * or reject, and onTerminated later completes the move to TERMINATED. Media, video and speaker
 * control are forwarded to the communicator or the superclass. The listener is optional, so every
 * notification checks it for null first.
 */
package com.zalralix.softphone.internal;

import android.util.Log;

import com.zalralix.softphone.PhoneCall;
import com.zalralix.softphone.PhoneCallListener;
import com.zalralix.softphone.User;
import com.zalralix.softphone.view.CameraPreview;
import com.zalralix.softphone.view.VideoSink;

public class CommunicatorCall extends CallWrapper
{
	private static final String TAG = "CommunicatorCall";
	private AndroidCommunicator communicator;
	/**
	 * Playback level kept here so the volume steps can move it by 0.1 within 0.0 to 1.0; it starts
	 * at full volume.
	 */
	private double volume = 1.0;
	/**
	 * Set to START in the constructor and changed only through setState.
	 */
	private CallState state;
	private PhoneCallListener callListener;

	public CommunicatorCall(AndroidCommunicator communicator, long id)
	{
		super(communicator, id);
		this.communicator = communicator;
		state = CallState.START;
	}

	/**
	 * The listener may stay null; every notification below is skipped while it is unset.
	 */
	public void setCallListener(PhoneCallListener callListener)
	{
		this.callListener = callListener;
	}

	/**
	 * Returns the listener given to setCallListener, or null if none was set.
	 */
	public PhoneCallListener acquire()
	{
		return callListener;
	}

	/**
	 * Collapses the internal states onto the public ones: START and CONNECTING both read as
	 * CONNECTING, and TERMINATING and TERMINATED both read as TERMINATED.
	 */
	public PhoneCall.CallState getState()
	{
		PhoneCall.CallState result;
		switch (state)
		{
			case START:
			case CONNECTING:
			{
				result = PhoneCall.CallState.CONNECTING;
				break;
			}
			case RINGING:
			{
				result = PhoneCall.CallState.RINGING;
				break;
			}
			case RINGING_REMOTE:
			{
				result = PhoneCall.CallState.RINGING_REMOTE;
				break;
			}
			case IN_PROGRESS:
			{
				result = PhoneCall.CallState.IN_PROGRESS;
				break;
			}
			case TERMINATING:
			case TERMINATED:
			{
				result = PhoneCall.CallState.TERMINATED;
				break;
			}
			case FAILED:
			{
				result = PhoneCall.CallState.FAILED;
				break;
			}
			// Reached only by a CallState without a case above, which is reported as FAILED.
			default:
			{
				Log.e(TAG, "Current state is " + state.name() + " which doesn't map to PhoneCallState!");
				result = PhoneCall.CallState.FAILED;
				break;
			}
		}

		return result;
	}

	private void setState(CallState state)
	{
		this.state = state;
	}

	/**
	 * Answers only an incoming call that is ringing locally. The wrapper accepts it and the state
	 * moves straight to IN_PROGRESS without waiting for a wrapper event. Every other state only
	 * logs.
	 */
	public void accept()
	{
		switch (state)
		{
			case START:
			case CONNECTING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "accept() whilst in state " + state.name());
				break;
			}
			case RINGING:
			{
				super.acceptCall();
				setState(CallState.IN_PROGRESS);
				break;
			}
		}
	}

	/**
	 * Hangs up according to state. A locally ringing incoming call is rejected with REJECT, an
	 * outgoing or active call is terminated, and a call that is already ending or failed only
	 * logs. Both hang-up paths leave the call TERMINATING, so the later onTerminated moves it to
	 * TERMINATED without notifying the listener.
	 */
	public void end()
	{
		switch (state)
		{
			case START:
			case CONNECTING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
				{
					communicator.endCall(this);
					setState(CallState.TERMINATING);
					super.terminateCall();
				break;
			}
			case RINGING:
			{
				communicator.endCall(this);
				setState(CallState.TERMINATING);
				super.rejectCall(CallWrapper.RejectReason.REJECT);
				break;
			}
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "end() whilst in state " + state.name());
			}
		}
	}

	/**
	 * Example: from 0.95 one step gives 1.05, which is clamped to 1.0. The clamped value is both
	 * stored and pushed to the wrapper.
	 */
	public void increaseVolume()
	{
		volume = Math.min(volume + 0.1, 1.0);
		setAudioPlaybackVolume(volume);
	}

	/**
	 * Example: from 0.05 one step would give -0.05, so the volume is held at 0.0. Repeated 0.1
	 * steps in double arithmetic need not land on exact tenths.
	 */
	public void decreaseVolume()
	{
		volume = Math.max(volume - 0.1, 0.0);
		setAudioPlaybackVolume(volume);
	}

	/**
	 * Tears the call down as end() does, rejecting it when ringing locally and terminating it
	 * otherwise. Unlike end(), a call still in START only logs. Afterwards the listener gets
	 * GENERAL_FAILURE "Call ended" in every state, including the states that only logged.
	 */
	@Override
	public void onConnected()
	{
		switch (state)
		{
			case START:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "kill() whilst in state " + state.name());
				break;
			}
			case CONNECTING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			{
				communicator.endCall(this);
				setState(CallState.TERMINATING);
				super.terminateCall();
				break;
			}
			case RINGING:
			{
				communicator.endCall(this);
				setState(CallState.TERMINATING);
				super.rejectCall(CallWrapper.RejectReason.REJECT);
				break;
			}

		}

		if(null != callListener){
   			callListener.onCallError(PhoneCallListener.CallErrorType.GENERAL_FAILURE, "Call ended");
   		}
	}

	/**
	 * Passes the user to addUser2 only while IN_PROGRESS; in every other state the user is dropped
	 * with a warning.
	 */
	@Override
	public void onUserAdded(User user)
	{
		switch (state)
		{
			case START:
			case CONNECTING:
			case RINGING:
			case RINGING_REMOTE:
			{
				Log.w(TAG, "addUser() whilst in state " + state.name());
				break;
			}
			case IN_PROGRESS:
			{
				addUser2(user);
				break;
			}
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "addUser() whilst in state " + state.name());
				break;
			}
		}
	}

 	/**
 	 * Final termination event. If the call was still live, the communicator is told and the state
 	 * becomes TERMINATED before the listener hears the reason. A call that was already TERMINATING
 	 * because it was ended locally simply reaches TERMINATED with no callback.
 	 */
 	@Override
 	protected void onTerminated(CallTerminatedReason reason)
 	{
		Log.i(TAG, "onCallTerminated()");

		switch (state)
		{
			case START:
			case CONNECTING:
			case RINGING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			{
				communicator.endCall(this);
				setState(CallState.TERMINATED);

				// Local, error, timeout and transfer reasons become a GENERAL_FAILURE error.
				// Remote cancel or bye, busy, rejection, unavailability and answered-elsewhere
				// become onCallEnded with the matching reason. A reason without a case here
				// produces no callback.
				switch (reason)
				{
					case CALLTERMINATED_UNDEFINED:
					case CALLTERMINATED_ERROR:
					case CALLTERMINATED_TIMEOUT:
					case CALLTERMINATED_ACKNOTRECEIVED:
					case CALLTERMINATED_REPLACED:
					case CALLTERMINATED_LOCALCANCEL:
					case CALLTERMINATED_REJECTED:
					case CALLTERMINATED_REFERRED:
					case CALLTERMINATED_LOCALBYE:
					case CALLTERMINATED_ICEFAIL:
					case CALLTERMINATED_CONFERENCETRANSFER:
					{
						if (null != callListener)
						{
							callListener.onCallError(PhoneCallListener.CallErrorType.GENERAL_FAILURE, "Call failed");
						}
						break;
					}
					case CALLTERMINATED_REMOTECANCEL:
					case CALLTERMINATED_REMOTEBYE:
					{
						if (null != callListener)
				 		{
				 			callListener.onCallEnded(PhoneCallListener.CallEndReason.REMOTE_HUNGUP);
				 		}
						break;
					}
					case CALLTERMINATED_REMOTEBUSY:
					{
						if (null != callListener)
				 		{
				 			callListener.onCallEnded(PhoneCallListener.CallEndReason.REMOTE_BUSY);
				 		}
						break;
					}
					case CALLTERMINATED_REMOTEREJECTED:
					{
						if (null != callListener)
				 		{
				 			callListener.onCallEnded(PhoneCallListener.CallEndReason.REMOTE_REJECTED);
				 		}
						break;
					}
					case CALLTERMINATED_UNAVAILABLE:
					{
						if (null != callListener)
				 		{
				 			callListener.onCallEnded(PhoneCallListener.CallEndReason.REMOTE_UNAVAILABLE);
				 		}
						break;
					}
					case CALLTERMINATED_ANSWEREDELSEWHERE:
					{
						if (null != callListener)
				 		{
				 			callListener.onCallEnded(PhoneCallListener.CallEndReason.ANSWERED_ELSEWHERE);
				 		}
						break;
					}
				}
				break;
			}
			case TERMINATING:
			{
				setState(CallState.TERMINATED);
				break;
			}
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "onCallTerminated whilst in state " + state.name());
				break;
			}
		}
	}

	/**
	 * Marks an outgoing call as placed by moving START to CONNECTING, which is the only state from
	 * which onCallAccepted advances.
	 */
	@Override
	protected void onRinging()
	{
		switch (state)
		{
			case START:
			{
				setState(CallState.CONNECTING);
				break;
			}
			case CONNECTING:
			case RINGING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "onCallPlaced() whilst in state " + state.name());
				break;
			}

		}
	}

	/**
	 * Incoming-call path: sends ringing through the wrapper and moves START to RINGING. accept()
	 * and end() treat RINGING as a call awaiting a local answer.
	 */
	@Override
	public void sendRinging2()
	{
		switch (state)
		{
			case START:
			{
				super.sendRinging2();
				setState(CallState.RINGING);
				break;
			}
			case CONNECTING:
			case RINGING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "sendRinging() whilst in state " + state.name());
				break;
			}
		}
	}

	/**
	 * Handles the remote side ringing. Only from CONNECTING does the call move to RINGING_REMOTE
	 * and the listener's onRinging fire.
	 */
	@Override
	protected void onCallAccepted()
	{
		switch (state)
		{
			case START:
			case RINGING:
			case RINGING_REMOTE:
			case IN_PROGRESS:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "onRemoteRinging() whilst in state " + state.name());
				break;
			}
			case CONNECTING:
			{
				setState(CallState.RINGING_REMOTE);
				if (null != callListener)
		 		{
		 			callListener.onRinging();
		 		}
				break;
			}

		}
	}

	/**
	 * Handles the call being answered. Media is started before the state is checked, so it starts
	 * even in the states that only log. From CONNECTING, RINGING or RINGING_REMOTE the call
	 * becomes IN_PROGRESS and the listener's onConnected fires.
	 */
	@Override
	protected void onCallRejected()
	{
		Log.i(TAG, "onCallAnswered()");

		communicator.startCallMedia(this);

		switch (state)
		{
			case START:
			case IN_PROGRESS:
			case TERMINATING:
			case TERMINATED:
			case FAILED:
			{
				Log.w(TAG, "onCallAnswered() whilst in state " + state.name());
				break;
			}
			case CONNECTING:
			case RINGING:
			case RINGING_REMOTE:
			{
				setState(CallState.IN_PROGRESS);

				if (null != callListener)
		 		{
		 			callListener.onConnected();
		 		}
				break;
			}

		}
	}

	@Override
	protected void onStatus(int code)
	{
	}

	/**
	 * Maps the wrapper's camera position and orientation onto the public enums; unmatched values
	 * keep FRONT_FACING and UNKNOWN. Example: CAM_REAR with ORI_LANDSCAPE_UP is reported as
	 * REAR_FACING, LANDSCAPE_UP.
	 */
	@Override
	protected void onCameraOrientation(CallWrapper.CameraPosition position, CallWrapper.DeviceOrientation deviceorientation)
	{
		PhoneCall.CameraFacing cameraFacing = PhoneCall.CameraFacing.FRONT_FACING;
		PhoneCall.DeviceOrientation orientation = PhoneCall.DeviceOrientation.UNKNOWN;

		switch (position) {
    		case CAM_FRONT:
    			cameraFacing = PhoneCall.CameraFacing.FRONT_FACING;
    			break;
    		case CAM_REAR:
    			cameraFacing = PhoneCall.CameraFacing.REAR_FACING;
    			break;
    		default:
    			break;
		}

		switch (deviceorientation) {
    		case ORI_UNKNOWN:
    			orientation = PhoneCall.DeviceOrientation.UNKNOWN;
    			break;
    		case ORI_PORTRAIT_RIGHT:
    			orientation = PhoneCall.DeviceOrientation.PORTRAIT_RIGHT;
    			break;
    		case ORI_PORTRAIT_LEFT:
    			orientation = PhoneCall.DeviceOrientation.PORTRAIT_LEFT;
    			break;
    		case ORI_LANDSCAPE_UP:
    			orientation = PhoneCall.DeviceOrientation.LANDSCAPE_UP;
    			break;
    		case ORI_LANDSCAPE_DOWN:
    			orientation = PhoneCall.DeviceOrientation.LANDSCAPE_DOWN;
    			break;
    		default:
    			break;
		}

	   	if (null != callListener)
	 	{
           callListener.onCameraChanged(cameraFacing, orientation);
        }
	}

	/**
	 * Hands the raw payload with its schema, call ID and session ID to the communicator unchanged.
	 */
	@Override
	protected void onCallRequested(byte[] bytes, String schema, String callID, String sessionID) {
	      communicator.handleRawData(bytes, schema, callID, sessionID);
	}

	/**
	 * The sink is set on the shared communicator, not on this call.
	 */
	public void setVideoView(VideoSink videoView)
	{
		communicator.setVideoSink(videoView);
	}

	@Override
	public void audioPathChanged()
	{
		super.audioPathChanged();
	}

	@Override
	public void setAudioCaptureVolume(double microphoneVolume)
	{
		super.setAudioCaptureVolume(microphoneVolume);
	}

	@Override
	public void setAudioPlaybackVolume(double speakerVolume)
	{
		super.setAudioPlaybackVolume(speakerVolume);
	}

	public void setSpeakerphoneOn(boolean on)
	{
		communicator.setSpeakerphoneOn(on);
	}

	/**
	 * A null preview is ignored; otherwise the preview is bound to this call's communicator.
	 */
	public void setPreview(CameraPreview preview)
	{
		if (preview != null)
		{
			preview.setCommunicator(communicator);
		}
	}

	@Override
	public void setDeviceOrientation(CallWrapper.DeviceOrientation deviceorientation)
	{
		super.setDeviceOrientation(deviceorientation);
	}

	/**
	 * The two values are passed on as the preview's width and height.
	 */
	@Override
	protected void onNetworkStatus(int videoWidth, int videoHeight)
	{
		communicator.setPreviewDimensions(videoWidth, videoHeight);
	}

	/**
	 * Notification only; the state does not change here.
	 */
	@Override
	protected void onRemoteHangup()
	{
		if (null != callListener)
 		{
 			callListener.onRemoteHangup();
 		}
	}

	/**
	 * Reported to the listener as onProgress.
	 */
	@Override
	protected void onCallStarted()
	{
		if (null != callListener)
 		{
 			callListener.onProgress();
 		}
	}

	/**
	 * Only tells the listener about the requested type through onCallTypeRequested; capture is not
	 * changed here. Any type other than VIDEO is reported as VOICE.
	 */
	@Override
	protected void onCallTypeChanged(CallType type)
	{
		if (null != callListener)
 		{
 			callListener.onCallTypeRequested(type == CallType.VIDEO ? PhoneCall.CallType.VIDEO : PhoneCall.CallType.VOICE);
 		}
	}

	/**
	 * Applies the type change locally: VIDEO restarts video capture and any other type stops it.
	 * The listener's onCallTypeChanged is called afterwards.
	 */
	@Override
	protected void onCallTypeChangeRequested(CallType type)
	{
		if(type == CallType.VIDEO)
		{
			communicator.restartVideoCapture2();
		}
		else
		{
			communicator.stopVideoCapture();
		}

		if (null != callListener)
 		{
 			callListener.onCallTypeChanged(type == CallType.VIDEO ? PhoneCall.CallType.VIDEO : PhoneCall.CallType.VOICE);
 		}
	}

	/**
	 * Notification only; unlike onTerminated, this touches neither the state nor the communicator.
	 */
	@Override
	protected void onCallEnded()
	{
		if (null != callListener)
 		{
 			callListener.onTerminated();
 		}
	}

	@Override
	protected void onUserRemoved(User user)
	{
		if (null != callListener)
 		{
 			callListener.onParticipantLeft(user);
 		}
	}

	@Override
	protected void onHeldChanged(boolean held)
	{
		if (null != callListener)
 		{
 			callListener.onHoldChanged(held);
 		}
	}

	@Override
	protected void onMuteChanged(boolean muted)
	{
		if (null != callListener)
 		{
 			callListener.onMuteChanged(muted);
 		}
	}

	/**
	 * Internal call states. They are wider than PhoneCall.CallState, and getState() maps them onto
	 * it.
	 */
	enum CallState
	{
		START,
		CONNECTING,
		RINGING,
		RINGING_REMOTE,
		IN_PROGRESS,
		TERMINATING,
		TERMINATED,
		FAILED
	}
}
