package com.zalralix.softphone;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * Small facade the app uses over {@link Softphone} (the app knows it by this name).
 * {@link #a()} only returns the facade: the Softphone, and with it the native communicator, is
 * fetched lazily by the other methods, so the facade can be created where the native library
 * can't be loaded.
 */
public class m {

    private static final String TAG = "SoftphoneFacade";

    private static m instance;

    /**
     * @return the shared facade
     */
    public static synchronized m a() {
        if (instance == null) {
            instance = new m();
        }
        return instance;
    }

    private m() {
    }

    /**
     * Starts the Softphone with the default call settings.
     */
    public void a(Context context) {
        Softphone.getInstance().start(context);
    }

    /**
     * Logs in. Incoming calls are announced to the package's launch activity (the intent carries
     * the call id extra that {@link Softphone#handleCallIntent} reads).
     */
    public void a(LoginConfig config, Context context, LoginListener listener, MediaSettings settings) {
        Intent incomingCall = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (incomingCall == null) {
            incomingCall = new Intent().setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Mutable, so the communicator's fill-in intent can add the call id.
        PendingIntent incomingCallIntent = PendingIntent.getActivity(context, 0, incomingCall,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Softphone.getInstance().login(config, context, incomingCallIntent, listener, settings);
    }

    /**
     * Logs out.
     */
    public void c() {
        Softphone.getInstance().logout();
    }

    /**
     * Stops the Softphone.
     */
    public void b() {
        Softphone.getInstance().stop();
    }

    /**
     * Places a call to the users. No listener is attached yet: the call screen sets its own with
     * {@link PhoneCall#setListener}.
     *
     * @return the call, or null if it could not be placed
     */
    public PhoneCall a(Context context, ArrayList<User> users, PhoneCall.CallType type) {
        try {
            return Softphone.getInstance().placeCall(users, type, null);
        } catch (SoftphoneException e) {
            Log.e(TAG, "Cannot place call", e);
            return null;
        }
    }

}
