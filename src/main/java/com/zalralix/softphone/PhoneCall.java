/*
 * Wraps one CommunicatorCall and presents it through public enums: most methods forward straight
 * to the communicator, converting between PhoneCall and CallWrapper enums where needed. Only the
 * participant list, start time, speed and speakerphone flag are kept locally, and their getters
 * read those cached values rather than asking the communicator.
 */
package com.zalralix.softphone;

import android.util.Log;

import com.zalralix.softphone.internal.CallWrapper;
import com.zalralix.softphone.internal.CommunicatorCall;
import com.zalralix.softphone.view.CameraPreview;
import com.zalralix.softphone.view.VideoSink;

import java.util.Date;
import java.util.List;

public class PhoneCall {
    private static final String TAG = "PhoneCall";

    public enum CallState {
        CONNECTING,
        RINGING,
        RINGING_REMOTE,
        IN_PROGRESS,
        TERMINATED,
        FAILED
    }

    public enum CallDirection {
        OUTGOING,
        INCOMING
    }

    public enum CallType {
        VOICE,
        VIDEO
    }

    public enum CameraFacing {
        FRONT_FACING,
        REAR_FACING
    }

    public enum DeviceOrientation {
        LANDSCAPE_UP,
        PORTRAIT_LEFT,
        LANDSCAPE_DOWN,
        PORTRAIT_RIGHT,
        UNKNOWN
    }

    /**
     * Stored as passed to the constructor; addParticipant forwards to the communicator and does
     * not change it.
     */
    private List<User> participants;
    private Date startTime;

    private CommunicatorCall communicator;
    /**
     * Last value passed to setSpeed; 1.0 until then.
     */
    private double speed = 1.0;
    /**
     * Cached by setSpeakerphoneOn; false until its first call.
     */
    private boolean speakerphoneOn = false;

    public PhoneCall(CommunicatorCall call, List<User> participants) {
        this.communicator = call;
        this.participants = participants;
    }

    public CallState getState() {
        CallState state;
        // This getter reports FAILED for a null communicator instead of throwing.
        if (communicator == null) {
            Log.e(TAG, "getCallState() : Communicator call is null, cannot obtain call state!");
            return CallState.FAILED;
        }
        state=communicator.getState();

        return state;
    }

    public void answer() {
        communicator.accept();
    }

    /**
     * Not set by this class; callers record the start time themselves.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void end() {
        Log.i(TAG, "end() called on call");
        communicator.end();
    }

    public void addParticipant(User user) {
        communicator.onUserAdded(user);
    }

    /**
     * Asked of the communicator each time rather than derived from the size of the participant
     * list.
     */
    public boolean isConference() {
        return communicator.isConference();
    }

    public void increaseVolume() {
        communicator.increaseVolume();
    }

    public void decreaseVolume() {
        communicator.decreaseVolume();
    }
    public void muteAudio(){
        communicator.muteOutboundAudio();
    }

    public void unmuteAudio(){
        communicator.unmuteOutboundAudio();
    }
    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * The listener is held by the communicator, not by this class.
     */
    public void setListener(PhoneCallListener callListener) {
        Log.i(TAG, "Set a new PhoneCallListener.");
        communicator.setCallListener(callListener);
    }

    public void muteIncomingAudio(){
        communicator.muteInboundAudio();
    }
    public void unmuteIncomingAudio(){
        communicator.unmuteInboundAudio();
    }

    public void muteVideo(){
        communicator.muteOutboundVideo();
    }

    public void unmuteVideo(){
        communicator.unmuteOutboundVideo();
    }

    /**
     * Read from the communicator each time; setHold does not cache the value here.
     */
    public boolean isOnHold(){
        return communicator.isCallHeld();
}

    public String getCallId(){
        return communicator.getCallIdentifier();
    }

    public byte[] getRemoteData(){
        return communicator.getUserData();
    }

    public double getCallQuality(){
        return communicator.getCallQuality();
    }

    public CallType getCallType() {
        CallType callType = null;
        // Only VOICE and VIDEO are mapped; any other value from the communicator leaves the result
        // null.
        switch (communicator.getCallType()) {
            case VOICE:
                callType = CallType.VOICE;
                break;
            case VIDEO:
                callType = CallType.VIDEO;
                break;
        }

        return callType;
    }

    public void setCallType(CallType callType) {
        // Switching on a null callType throws NullPointerException; each value maps to its
        // CallWrapper counterpart.
        switch (callType) {
            case VIDEO:
                communicator.changeCallType(CallWrapper.CallType.VIDEO);
                break;
            case VOICE:
                communicator.changeCallType(CallWrapper.CallType.VOICE);
        }
    }

    /**
     * Forwards acceptance of a call-type change; disableVideo forwards rejection instead.
     */
    public void enableVideo(){
        communicator.acceptCallTypeChange();
    }

    public void disableVideo(){
        communicator.rejectCallTypeChange();
    }
    public List<User> getParticipants() {
        return participants;
    }

    public void setRenderer(VideoSink view){
        communicator.setVideoView(view);
    }

    public void setCameraPreview(com.zalralix.softphone.view.CameraPreview camera){
        communicator.setPreview(camera);
    }

    /**
     * The value is cached for getSpeed and also sent as the audio capture volume.
     */
    public void setSpeed(double argSpeed) {
        speed = argSpeed;
        communicator.setAudioCaptureVolume(argSpeed);
    }
    /**
     * Playback volume is not cached, unlike the value given to setSpeed.
     */
    public void setVolume(double volume) {
        communicator.setAudioPlaybackVolume(volume);
    }

    public void setSpeakerphoneOn(boolean on) {
        // The communicator gets the new route before being told the audio path changed; the local
        // flag is updated last, so isSpeakerphoneOn keeps the old value if either call throws.
        communicator.setSpeakerphoneOn(on);
        communicator.audioPathChanged();
        this.speakerphoneOn = on;
    }

    public void setHold(boolean onHold) {
        communicator.setCallHeld(onHold);
    }

    public void setOrientation(DeviceOrientation orientation) {
        // One-to-one mapping onto the ORI_ values; a null orientation throws NullPointerException.
        switch(orientation) {
            case LANDSCAPE_DOWN:
                communicator.setDeviceOrientation(CallWrapper.DeviceOrientation.ORI_LANDSCAPE_DOWN);
                break;
            case LANDSCAPE_UP:
                communicator.setDeviceOrientation(CallWrapper.DeviceOrientation.ORI_LANDSCAPE_UP);
                break;
            case PORTRAIT_LEFT:
                communicator.setDeviceOrientation(CallWrapper.DeviceOrientation.ORI_PORTRAIT_LEFT);
                break;
            case PORTRAIT_RIGHT:
                communicator.setDeviceOrientation(CallWrapper.DeviceOrientation.ORI_PORTRAIT_RIGHT);
                break;
            case UNKNOWN:
                communicator.setDeviceOrientation(CallWrapper.DeviceOrientation.ORI_UNKNOWN);
                break;
        }
    }

    /**
     * Sends a single DTMF character, with no validation here.
     */
    public void sendDtmf(char c) {
        communicator.sendDtmf(c);
    }
}
