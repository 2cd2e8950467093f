// Stand-in for Google's GCM client helper (gcm.jar), which no registry serves: the members the softphone's push classes call.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Registration with Google's push service goes through the Google services package; the
 * registration id and whether the app's server knows it are kept in the app's preferences.
 */
public final class GCMRegistrar {

    static final String SERVICES = "com.google.android.gsf";

    private GCMRegistrar() {
    }

    /** checkDevice: the device needs the Google services package. */
    public static void a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + SERVICES);
        }
    }

    /** checkManifest: the app must declare its own C2D_MESSAGE permission. */
    public static void b(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    public static void register(Context context, String... senderIds) {
        context.startService(request(context, "com.google.android.c2dm.intent.REGISTER")
                .putExtra("sender", String.join(",", senderIds)));
    }

    /** unregister */
    public static void c(Context context) {
        context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
    }

    /** getRegistrationId: "" when there is none. */
    public static String f(Context context) {
        return preferences(context).getString("regId", "");
    }

    /** isRegisteredOnServer */
    public static boolean i(Context context) {
        return preferences(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean registered) {
        preferences(context).edit().putBoolean("onServer", registered).apply();
    }

    static void setRegistrationId(Context context, String id) {
        preferences(context).edit().putString("regId", id).apply();
    }

    private static Intent request(Context context, String action) {
        return new Intent(action).setPackage(SERVICES).putExtra("app",
                PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
