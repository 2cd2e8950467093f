package com.zalralix.softphone;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.internal.AndroidCommunicator;
import com.zalralix.softphone.internal.CallWrapper;
import com.zalralix.softphone.internal.InternalPhoneManager;
import com.zalralix.softphone.internal.NativeCommunicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Softphone that may be used to place and receive calls
 */
public class Softphone {

    private static Softphone instance;
    private static File storageDir = null;
    private static String[] nativeArgs = {};
    private static NativeCommunicator.LogLevel logLevel = NativeCommunicator.LogLevel.INFO;

    private String sessionId;

    public static Softphone getInstance() {
        if (instance == null) {
            instance = new InternalPhoneManager();
        }

        return instance;
    }

    protected AndroidCommunicator communicator = AndroidCommunicator.getInstance(storageDir != null ? storageDir
            .getAbsolutePath() : null, nativeArgs, logLevel);

    public enum LoginState {
        LOGGED_OUT, LOGGING_IN, LOGGED_IN
    }

    public enum LogLevel {
        FATAL,
        CRITICAL,
        ERROR,
        WARN,
        INFO,
        DEBUG,
    }

    public void setMediaSettings(MediaSettings settings) {
        this.communicator.applySettings(settings);
    }

    public LoginConfig getLoginConfig() {
        return communicator.getCredentials();
    }

    protected Softphone() {
    }

    public void setMessageListener(MessageListener listener) {
        communicator.setMessageListener(listener);
    }

    public void start(Context context) {
        start(context, DeviceUtilities.isGalaxyS5830i() ? new String[]{
        } : new String[]{});
    }

    public void start(Context context, CallSettings settings) {
        start(context, DeviceUtilities.isGalaxyS5830i() ? new String[]{
        } : new String[]{}, settings);
    }

    /**
     * Starts the Softphone instance using an array of strings for any native framework
     * configuration, performance tuning etc.
     *
     * @param context      The application context. Usually this is the activity or service context.
     * @param nativeConfig List of strings containing any native configuration options
     */
    public void start(Context context, List<String> nativeConfig) {
        start(context, nativeConfig.toArray(new String[]{}), null);
    }

    /**
     * Starts the Softphone instance using an array of strings for any native framework
     * configuration, performance tuning etc.
     *
     * @param context      The application context. Usually this is the activity or service context.
     * @param nativeConfig Native SDK configuration parameters
     */
    public void start(Context context, String[] nativeConfig) {
        start(context, nativeConfig, null);
    }

    /**
     * Starts the Softphone instance using an array of strings for any native framework
     * configuration, performance tuning etc.
     *
     * @param context      The application context. Usually this is the activity or service context.
     * @param nativeConfig List of strings containing any native configuration options
     * @param settings     Call settings to apply to this instance
     */
    public void start(Context context, List<String> nativeConfig, CallSettings settings) {
        start(context, nativeConfig.toArray(new String[]{}), settings);
    }

    /**
     * Starts the Softphone instance using an array of strings for any native framework
     * configuration, performance tuning etc.
     *
     * @param context      The application context. Usually this is the activity or service context.
     * @param nativeConfig Array of strings containing any native configuration options
     * @param settings     Call settings to apply to this instance; defaults are used if null
     */
    public void start(Context context, String[] nativeConfig, CallSettings settings) {
        if (settings == null) {
            settings = new CallSettings();
        }
        communicator.start(context, nativeConfig, settings.isVideoEnabled(), settings.getBufferDelay(), settings
                        .getMaxDelay(), !settings.isLowLatency(), settings.getTimeout(), settings.getPixelFormat()
        );
    }

    public void stop() {
        communicator.stop();
    }

    /**
     * Log the user in with the provided configuration settings
     *
     * @param config   The configuration to use with services provided
     * @param loginHit The pending intent handed to the communicator on login
     * @param listener The listener to be notified when login events occur
     */
    public void login(LoginConfig config, Context context, PendingIntent loginHit, LoginListener listener) {
        login(config, context, loginHit, listener, null);
    }

    /**
     * Log the user in with the provided configuration settings
     *
     * @param config   The configuration to use with services provided
     * @param loginHit The pending intent handed to the communicator on login
     * @param listener The listener to be notified when login events occur
     */
    public void login(LoginConfig config, Context context, PendingIntent loginHit, LoginListener listener,
                      MediaSettings settings) {
        sessionId = config.getEffectiveServerUrl();

        this.communicator.login(config, context, loginHit, listener, settings);
    }

    /**
     * Logs out the current user
     */
    public void logout() {
        communicator.logout();
    }

    /**
     * Retrieves the current login state of the phone manager
     *
     * @return The current login state
     */
    public LoginState getLoginState() {
        return this.communicator.getLoginState();
    }

    /**
     * Determines whether the Softphone is currently logged in
     *
     * @return True if the login state is LOGGED_IN
     */
    public boolean isLoggedIn() {
        return getLoginState() == LoginState.LOGGED_IN;
    }

    /**
     * Send a message to the given user
     *
     * @param user    User to send message to
     * @param message String message
     */
    public void sendMessage(User user, String message) {
        communicator.sendMessage(user, message);
    }

    /**
     * Places a call to the given user with the given call type.
     *
     * @param remoteUser User with which to make a call
     * @param type       The type of call to place e.g. voice or video call
     * @param listener   The call event listener to be notified of call interactions
     * @return The PhoneCall representing a call with the given user
     */
    public PhoneCall placeCall(User remoteUser, PhoneCall.CallType type, PhoneCallListener listener) throws
            SoftphoneException {
        List<User> users = new ArrayList<>();
        users.add(remoteUser);
        return placeCall(users, type, listener);
    }

    /**
     * Places a call to the given users with the given call type.
     *
     * @param remoteUsers List of users to conference with
     * @param type        The type of call to place e.g. voice or video call
     * @param listener    The call event listener to be notified of call interactions
     * @return The PhoneCall representing a call with the given user
     */
    public PhoneCall placeCall(List<User> remoteUsers, PhoneCall.CallType type, PhoneCallListener listener)
            throws SoftphoneException {
        return placeCall(remoteUsers, type, listener, null);
    }

    /**
     * Places a call to the given users with the given call type.
     *
     * @param remoteUsers List of users to conference with
     * @param type        The type of call to place e.g. voice or video call
     * @param listener    The call event listener to be notified of call interactions
     * @param userData    User data to associate with the call
     * @return The PhoneCall representing a call with the given user
     */
    public PhoneCall placeCall(List<User> remoteUsers, PhoneCall.CallType type, PhoneCallListener listener,
                               byte[] userData) throws SoftphoneException {
        if (getLoginState() != Softphone.LoginState.LOGGED_IN) {
            throw new SoftphoneException("Cannot place calls whilst not logged in");
        }

        PhoneCall call;
        switch (type) {
            case VIDEO:
                call = communicator.placeCall3(remoteUsers, CallWrapper.CallType.VIDEO, listener, userData);
                break;
            case VOICE:
                call = communicator.placeCall3(remoteUsers, CallWrapper.CallType.VOICE, listener, userData);
                break;
            default:
                throw new SoftphoneException("Unknown call type");
        }

        if (call == null) {
            throw new SoftphoneException("Cannot place a call whilst another call is in progress");
        }

        return call;
    }

    /**
     * Retrieves the call session for an incoming call intent
     */
    public PhoneCall handleCallIntent(Intent intent, PhoneCallListener listener) {
        return communicator.retrieveCallSession(intent, listener);
    }

    public static void setStorageDir(File storageDir) {
        Softphone.storageDir = storageDir;
    }

    protected String getSessionId() {
        return sessionId;
    }

    public static void setNativeArgs(String[] args) {
        nativeArgs = args;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = NativeCommunicator.LogLevel.values()[level.ordinal()];
    }
}
