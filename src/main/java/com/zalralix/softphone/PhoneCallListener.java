/*
 * Callbacks for one call's lifecycle, media changes and conference participants, attached through
 * PhoneCall.setListener or when a call is placed or retrieved from an intent.
 */
package com.zalralix.softphone;

public interface PhoneCallListener {

    public void onCallTypeChanged(PhoneCall.CallType callType);

    public void onCallTypeRequested(PhoneCall.CallType callType);

    public void onCameraChanged(PhoneCall.CameraFacing cameraFacing,PhoneCall.DeviceOrientation deviceOrientation);

    public void onConnected();

    public void onCallError(CallErrorType error, String reason);

    public void onCallEnded(CallEndReason endReason);

    public void onHoldChanged(boolean isOnHold);

    public void onMuteChanged(boolean isOnMute);

    public void onParticipantLeft(User user);

    public void onProgress();

    public void onRemoteHangup();

    public void onRinging();

    public void onTerminated();

    /**
     * Passed to onCallEnded to say why the call finished.
     */
    public enum CallEndReason {
        REMOTE_BUSY,
        REMOTE_UNAVAILABLE,
        REMOTE_REJECTED,
        REMOTE_HUNGUP,
        ANSWERED_ELSEWHERE,

    }

    /**
     * Passed to onCallError alongside a text reason.
     */
    public enum CallErrorType {
        GENERAL_FAILURE
    }
}
