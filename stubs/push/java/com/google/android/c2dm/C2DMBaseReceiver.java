// Stand-in for Google's C2DM helper code, which no registry serves: the service the softphone's C2DMReceiver extends.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the push service's intents to the subclass: a registration result or a pushed message.
 */
public abstract class C2DMBaseReceiver extends IntentService {

    protected C2DMBaseReceiver(String senderId) {
        super(senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(context, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            if (intent.getStringExtra("error") != null) {
                a(context, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                C2DMessaging.b(context, "");
                onUnregistered(context);
            } else if (intent.getStringExtra("registration_id") != null) {
                b(context, intent.getStringExtra("registration_id"));
            }
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    /** onError */
    public abstract void a(Context context, String errorId);

    /** onRegistered */
    public void b(Context context, String registrationId) {
    }

    public void onUnregistered(Context context) {
    }
}
