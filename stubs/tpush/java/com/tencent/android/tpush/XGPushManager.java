// Stand-in for the push service's client library (not served by any registry): it only records the binding.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Binds this device to an account at the push service; "*" unbinds it. No push is ever delivered.
 */
public class XGPushManager {
    private static volatile String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
    }

    /** The account this device was last bound to, or null. */
    public static String getAccount() {
        return account;
    }
}
