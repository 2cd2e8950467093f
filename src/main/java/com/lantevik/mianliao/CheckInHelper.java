package com.lantevik.mianliao;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lantevik.mianliao.data.DataManager;

/**
 * The daily check-in flag. While the service runs, the turn of the day clears it, so that
 * check-in is offered again.
 */
public class CheckInHelper {
    private static final String KEY_CHECKED_IN = "checked_in";

    private static BroadcastReceiver dayChangeReceiver;

    public static boolean isCheckedIn(Context context) {
        return DataManager.getPrefs(context).getBoolean(KEY_CHECKED_IN, false);
    }

    public static synchronized void register(Service service) {
        if (dayChangeReceiver == null) {
            dayChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    DataManager.getPrefs(context).edit().remove(KEY_CHECKED_IN).apply();
                }
            };
            service.registerReceiver(dayChangeReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        }
    }

    public static synchronized void unregister(Service service) {
        if (dayChangeReceiver != null) {
            service.unregisterReceiver(dayChangeReceiver);
            dayChangeReceiver = null;
        }
    }
}
