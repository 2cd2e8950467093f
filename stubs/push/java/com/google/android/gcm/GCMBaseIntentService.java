// Stand-in for Google's GCM client helper (gcm.jar), which no registry serves: the service the softphone's GCMService extends.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the push service's intents to the subclass: a registration result (stored first) or
 * a pushed message.
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(context, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String id = intent.getStringExtra("registration_id");
            if (intent.getStringExtra("error") != null) {
                b(context, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                String old = GCMRegistrar.f(context);
                GCMRegistrar.setRegistrationId(context, "");
                d(context, old);
            } else if (id != null) {
                GCMRegistrar.setRegistrationId(context, id);
                c(context, id);
            }
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    /** onError */
    protected abstract void b(Context context, String errorId);

    /** onRegistered */
    protected abstract void c(Context context, String registrationId);

    /** onUnregistered */
    protected abstract void d(Context context, String registrationId);
}
