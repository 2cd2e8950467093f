// Stand-in for Google's C2DM helper code, which no registry serves: the member the softphone's push classes call.
package com.google.android.c2dm;

import android.content.Context;

/**
 * Keeps the device's C2DM registration id in the app's preferences.
 */
public final class C2DMessaging {

    private C2DMessaging() {
    }

    /** setRegistrationId; "" clears it. */
    public static void b(Context context, String registrationId) {
        context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE).edit()
                .putString("dm_registration", registrationId).apply();
    }
}
