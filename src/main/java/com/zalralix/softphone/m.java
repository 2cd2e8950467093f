package com.zalralix.softphone;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalralix.softphone.activity.CallActivity;
import com.zalralix.softphone.call.CallFragmentActivity;

import java.util.ArrayList;

/**
 * Small facade the app uses over {@link Softphone} (the app knows it by this name).
 * {@link #a()} only returns the facade: the Softphone, and with it the native communicator, is
 * fetched lazily by the other methods, so the facade can be created where the native library
 * can't be loaded.
 */
public class m {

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
     * Logs in. Incoming calls open the call screen (the intent carries the call id extra that
     * {@link Softphone#handleCallIntent} reads).
     */
    public void a(LoginConfig config, Context context, LoginListener listener, MediaSettings settings) {
        Intent incomingCall = new Intent(context, CallFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
     * Opens the call screen, which places the call to the users.
     */
    public void a(Context context, ArrayList<User> users, PhoneCall.CallType type) {
        context.startActivity(new Intent(context, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putParcelableArrayListExtra(CallActivity.EXTRA_USERS, users)
                .putExtra(CallActivity.EXTRA_CALL_TYPE, type));
    }

}
