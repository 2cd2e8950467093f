/*
 * Wraps one native call handle behind Java methods that each pin the handle with acquire(),
 * forward to a static NativeCommunicator native method, and drop the pin with release() in a
 * finally block. The handle is reference counted under this object's lock: the owner's reference
 * starts the count at 1, each forwarding method adds one for its duration, and whichever release
 * brings the count to zero zeroes the handle and deletes the native call. After that, or once the
 * communicator's native handle is zero, every forwarding method logs an error and returns a fixed
 * default instead of calling native code. Subclasses supply the abstract on* callbacks.
 */
package com.zalralix.softphone.internal;

import android.util.Log;

import com.zalralix.softphone.User;

public abstract class CallWrapper {

  /**
   * Sent to native code by ordinal, so REJECT is 0 and BUSY is 1; reordering the constants changes
   * what rejectCall sends.
   */
  public static enum RejectReason {
    REJECT,
    BUSY
  }

  /*
      The native call handle is reference counted: the owner holds one reference until close(),
      and every native call made through this wrapper holds another for its duration.
      Once the count drops to zero the native call is deleted.
   */

  private final NativeCommunicator communicator;
  /**
   * Native call pointer; after construction only release writes it, setting it to zero when the
   * count reaches zero, and acquire treats zero as a terminated call.
   */
  private long handle;
  /**
   * Starts at 1 for the owner's reference, which close gives back; read and written only under
   * this object's lock in acquire and release.
   */
  private int refCount = 1;

  public static enum CallTerminatedReason {
    CALLTERMINATED_UNDEFINED, // reason could not be determined
    CALLTERMINATED_ERROR, // call terminated due to an error
    CALLTERMINATED_TIMEOUT, // call setup timed out
    CALLTERMINATED_REPLACED, // call replaced by another
    CALLTERMINATED_LOCALBYE, // call ended by me
    CALLTERMINATED_REMOTEBYE, // call ended by remote user
    CALLTERMINATED_LOCALCANCEL, // call cancelled by me
    CALLTERMINATED_REMOTECANCEL, // call cancelled by remote user
    CALLTERMINATED_REJECTED, // call rejected by me
    CALLTERMINATED_REFERRED, // call was referred elsewhere
    CALLTERMINATED_ACKNOTRECEIVED, // call terminated because no acknowledgment was received
    CALLTERMINATED_REMOTEBUSY, // remote user is busy
    CALLTERMINATED_REMOTEREJECTED, // call rejected by remote user
    CALLTERMINATED_UNAVAILABLE, // destination unavailable
    CALLTERMINATED_ANSWEREDELSEWHERE, // call answered on a different phone
    CALLTERMINATED_ICEFAIL, // could not establish a working media route
    CALLTERMINATED_CONFERENCETRANSFER // call transferred into a conference
  }

  public static enum UserConfState {
    USER_CONFSTATE_UNDEFINED,
    // the state isn't defined yet
    USER_CONFSTATE_CONNECTED,
    // the user has joined this conference
    USER_CONFSTATE_DIALLING_OUT,
    // the user is being dialled out
    USER_CONFSTATE_DISCONNECTED
    // the user is not connected to this conference
  }

  public CallWrapper(NativeCommunicator communicator, long handle) {
    this.communicator = communicator;
    // Assigned under this object's lock, the same lock acquire and release take, so threads
    // reaching the handle through those methods see the constructed value.
    synchronized (this) {
      this.handle = handle;
    }
  }

	/*
	    Removes the call from the communicator and drops the owner's reference.
	 */

  public void close() {
    // Unregisters this handle from the communicator's map while holding that map's lock, before
    // the owner's reference is dropped.
    synchronized (communicator.callsByHandle) {
      communicator.callsByHandle.remove(handle);
    }
    // If no forwarding method is mid-call the count goes from 1 to 0 here and the native call is
    // deleted; otherwise the last method's release deletes it. Example: count 1, a method acquires
    // to 2, close drops it to 1, the method's finally drops it to 0 and deletes.
    release();
  }

  // Receives incoming call information
  protected abstract void onCallRequested(byte[] data, String from, String to, String mimetype);

  public String getFromUri() {
    Log.i("communicatorjni", "getFromURI");
    // A failed acquire returns an empty string rather than null; the other getters follow the same
    // pattern with null, 0, false or UNKNOWN.
    if (!acquire()) return "";
    try {
      // handle is read outside the lock here, but it cannot become zero while this method holds
      // its reference, because release zeroes it only when the count reaches 0.
      return NativeCommunicator.Call_getFromURI(handle);
    } finally {
      release();
    }
  }

  public String getCallIdentifier() {
    Log.i("communicatorjni", "getCallIdentifier");
    if (!acquire()) return "";
    try {
      return NativeCommunicator.Call_getCallIdentifier(handle);
    } finally {
      release();
    }
  }

  public byte[] getUserData() {
    Log.i("communicatorjni", "getUserData");
    // Unlike the string getters, a terminated call yields null here rather than an empty array.
    if (!acquire()) return null;
    try {
      return NativeCommunicator.Call_getUserData(handle);
    } finally {
      release();
    }
  }

  public double getCallQuality() {
    Log.i("communicatorjni", "getCallQuality");
    // A terminated call reports a quality of 0.
    if (!acquire()) return 0;
    try {
      return NativeCommunicator.Call_getCallQuality(handle);
    } finally {
      release();
    }
  }

  public boolean isConference() {
    Log.i("communicatorjni", "isConference");
    if (!acquire()) return false;
    try {
      return NativeCommunicator.Call_isConference(handle);
    } finally {
      release();
    }
  }

  public String getFromUser() {
    Log.i("communicatorjni", "getFromUser");
    if (!acquire()) return "";
    try {
      return NativeCommunicator.Call_getFromUser(handle);
    } finally {
      release();
    }
  }

  public String getFromDisplayName() {
    Log.i("communicatorjni", "getFromDisplayName");
    if (!acquire()) return "";
    try {
      return NativeCommunicator.Call_getFromDisplayName(handle);
    } finally {
      release();
    }
  }

  public static enum CallType {
    VOICE,
    VIDEO,
    UNKNOWN
  }

  public static enum CallDirection {
    INCOMING,
    OUTGOING
  }

  /**
   * Subclasses implement these on* callbacks; nothing in this class invokes them.
   */
  protected abstract void onRinging();

  protected abstract void onCallRejected();

  protected abstract void onRemoteHangup();

  protected abstract void onCallEnded();

  public CallType getCallType() {
    Log.i("communicatorjni", "getCallType");
    if (!acquire()) return CallType.UNKNOWN;
    try {
      // Maps the native integer to a constant by position: 0 is VOICE, 1 VIDEO, 2 UNKNOWN. A value
      // outside 0 to 2 throws ArrayIndexOutOfBoundsException, and the finally block still releases
      // the reference.
      return CallType.values()[NativeCommunicator.Call_getCallType(handle)];
    } finally {
      release();
    }
  }

  protected abstract void onStatus(int code);

  protected abstract void onCallStarted();

  protected abstract void onCallAccepted();

  /**
   * setDeviceOrientation sends these by ordinal, ORI_UNKNOWN as 0 through ORI_PORTRAIT_RIGHT as 4,
   * so the declaration order must stay fixed.
   */
  public static enum DeviceOrientation {
    ORI_UNKNOWN,
    ORI_LANDSCAPE_UP,
    ORI_PORTRAIT_LEFT,
    ORI_LANDSCAPE_DOWN,
    ORI_PORTRAIT_RIGHT
  }

  public void sendRinging2() {
    Log.i("communicatorjni", "sendRinging");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_sendRinging(handle);
    } finally {
      release();
    }
  }

  public void rejectCall(RejectReason reason) {
    Log.i("communicatorjni", "rejectCall");
    if (!acquire()) return;
    try {
      // Sends the reason's ordinal, 0 for REJECT and 1 for BUSY.
      NativeCommunicator.Call_rejectCall(handle, reason.ordinal());
    } finally {
      release();
    }
  }

  public void acceptCall() {
    Log.i("communicatorjni", "acceptCall");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_acceptCall(handle);
    } finally {
      release();
    }
  }

  public void terminateCall() {
    Log.i("communicatorjni", "terminateCall");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_terminateCall(handle);
    } finally {
      release();
    }
  }

  public static enum CameraPosition {
    CAM_FRONT,
    CAM_REAR
  }

  public void addUser2(User user) {
    Log.i("communicatorjni", "addUserToCall");
    if (!acquire()) return;
    try {
      String domain = user.getDomain();
      // A user without a domain is sent with an empty domain string, so the domain argument passed
      // on is never null.
      if (domain == null) domain = "";
      NativeCommunicator.Call_addUser(handle, user.getUri(), domain);
    } finally {
      release();
    }
  }

  // Receives conference call "user added" signals
  protected abstract void onUserAdded(User user);

  public void sendOutgoingVideo(boolean sending) {
    Log.i("communicatorjni", "sendOutgoingVideo");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_sendOutgoingVideo(handle, sending);
    } finally {
      release();
    }
  }

  // Receives conference call "user removed" signals
  protected abstract void onUserRemoved(User user);

  // Receives change call type request signal
  protected abstract void onCallTypeChangeRequested(CallType callType);

  // Receives accept change call signal
  protected abstract void onCallTypeChanged(CallType callType);

  // Receives call termination signal
  protected abstract void onTerminated(CallTerminatedReason reason);

  public void sendOutgoingAudio(boolean sending) {
    Log.i("communicatorjni", "sendOutgoingAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_sendOutgoingAudio(handle, sending);
    } finally {
      release();
    }
  }

  // Receives call "mute" signal
  protected abstract void onMuteChanged(boolean muted);

  public void playIncomingVideo() {
    Log.i("communicatorjni", "playIncomingVideo");
    if (!acquire()) return;
    try {
      // Video and audio playback calls take the communicator's native handle as well as the
      // call's; acquire checked it was nonzero on entry.
      NativeCommunicator.Call_playIncomingVideo(communicator.nativeHandle, handle);
    } finally {
      release();
    }
  }

  // Receives camera orientation signals
  protected abstract void onCameraOrientation(CameraPosition cameraPosition, DeviceOrientation deviceOrientation);

  public void stopIncomingVideo() {
    Log.i("communicatorjni", "stopIncomingVideo");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_stopIncomingVideo(communicator.nativeHandle, handle);
    } finally {
      release();
    }
  }

  public void playIncomingAudio(int audioResourceId, boolean loop) {
    Log.i("communicatorjni", "playIncomingAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_playIncomingAudio(communicator.nativeHandle, handle, audioResourceId, loop);
    } finally {
      release();
    }
  }

  public void stopIncomingAudio() {
    Log.i("communicatorjni", "stopIncomingAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_stopIncomingAudio(communicator.nativeHandle, handle);
    } finally {
      release();
    }
  }

  public void sendDtmf(char ditgin) {
    Log.i("communicatorjni", "sendDtmf");
    if (!acquire()) return;
    try {
      // Forwards the single char as given, with no check here that it is a valid DTMF digit.
      NativeCommunicator.Call_sendDtmf(handle, ditgin);
    } finally {
      release();
    }
  }

  public int getAudioSampleRate() {
    Log.i("communicatorjni", "getAudioSampleRate");
    if (!acquire()) return 0;
    try {
      // A terminated call reports a sample rate of 0.
      return NativeCommunicator.Call_getAudioSampleRate(communicator.nativeHandle, handle);
    } finally {
      release();
    }
  }

  public void audioPathChanged() {
    Log.i("communicatorjni", "audioPathChanged");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_audioPathChanged(handle);
    } finally {
      release();
    }
  }

  // Signals a change of call hold status
  protected abstract void onHeldChanged(boolean held);

  public void setAudioCaptureVolume(double volume) {
    Log.i("communicatorjni", "setAudioCaptureVolume");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_setAudioCaptureVolume(handle, volume);
    } finally {
      release();
    }
  }

  protected abstract void onConnected();

  public void setAudioPlaybackVolume(double volume) {
    Log.i("communicatorjni", "setAudioPlaybackVolume");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_setAudioPlaybackVolume(handle, volume);
    } finally {
      release();
    }
  }

  // Set device orientation
  public void setDeviceOrientation(DeviceOrientation orientation) {
    // The log records the communicator, handle and current reference count before acquiring, so a
    // count of 0 here shows the call was already released.
    Log.i("communicatorjni", "setDeviceOrientation " + communicator + " " + handle + " " + refCount);
    if (!acquire()) return;
    try {
      // Sends the orientation's ordinal, which follows DeviceOrientation's declaration order.
      NativeCommunicator.Call_setDeviceOrientation(handle, orientation.ordinal());
    } finally {
      release();
    }
  }

  public void muteOutboundAudio() {
    Log.i("communicatorjni", "muteOutboundAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_muteOutboundAudio(handle);
    } finally {
      release();
    }
  }

  protected abstract void onNetworkStatus(int inQuality, int outQuality);

  public void unmuteOutboundAudio() {
    Log.i("communicatorjni", "unmuteOutboundAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_unmuteOutboundAudio(handle);
    } finally {
      release();
    }
  }

  public void muteInboundAudio() {
    Log.i("communicatorjni", "muteInboundAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_muteInboundAudio(handle);
    } finally {
      release();
    }
  }

  public void unmuteInboundAudio() {
    Log.i("communicatorjni", "unmuteInboundAudio");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_unmuteInboundAudio(handle);
    } finally {
      release();
    }
  }

  public void muteOutboundVideo() {
    Log.i("communicatorjni", "muteOutboundVideo");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_muteOutboundVideo(handle);
    } finally {
      release();
    }
  }

  public void unmuteOutboundVideo() {
    Log.i("communicatorjni", "unmuteOutboundVideo");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_unmuteOutboundVideo(handle);
    } finally {
      release();
    }
  }

  public void setCallHeld(boolean held) {
    Log.i("communicatorjni", "setCallHeld " + held);
    if (!acquire()) return;
    try {
      // Hold state lives in the native layer; isCallHeld queries it again rather than caching this
      // value.
      NativeCommunicator.Call_setCallHeld(handle, held);
    } finally {
      release();
    }
  }

  public boolean isCallHeld() {
    Log.i("communicatorjni", "getCallHeld");
    // A terminated call reports not held.
    if (!acquire()) return false;
    try {
      return NativeCommunicator.Call_getCallHeld(handle);
    } finally {
      release();
    }
  }

  public void changeCallType(CallType callType) {
    Log.i("communicatorjni", "changeCallType " + callType);
    if (!acquire()) return;
    try {
      // Sends the call type's ordinal, 0 VOICE, 1 VIDEO, 2 UNKNOWN, the same order getCallType
      // uses to decode.
      NativeCommunicator.Call_changeCallType(handle, callType.ordinal());
    } finally {
      release();
    }
  }

  public void acceptCallTypeChange() {
    Log.i("communicatorjni", "acceptCallTypeChange");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_acceptCallTypeChange(handle);
    } finally {
      release();
    }
  }

  public void rejectCallTypeChange() {
    Log.i("communicatorjni", "rejectCallTypeChange");
    if (!acquire()) return;
    try {
      NativeCommunicator.Call_rejectCallTypeChange(handle);
    } finally {
      release();
    }
  }

	/* Internal handling of native reference management */

  private synchronized boolean acquire() {
    // Refuses when every reference is gone, when the handle was already deleted, or when the
    // communicator's native handle is zero. Example: after close with no method in flight,
    // refCount and handle are both 0, so this logs and returns false.
    if (refCount == 0 || handle == 0 || communicator.nativeHandle == 0) {
      Log.e("communicatorjni", "Attempted to call a method on terminated call.");
      return false;
    } else {
      // Each true return is paired with exactly one release, which every forwarding method does in
      // its finally block.
      refCount++;
      return true;
    }
  }

  private synchronized void release() {
    // The guard keeps the count from going negative if release runs more often than acquire plus
    // the owner's single reference.
    if (refCount > 0) {
      refCount--;
      if (refCount == 0 && handle != 0) {
        // The handle is zeroed before the native delete, so once this lock is released any acquire
        // sees 0 and refuses instead of using the deleted call.
        long oldHandle = handle;
        handle = 0;
        NativeCommunicator.Call_deleteCall(oldHandle);
      }
    }
  }

}
