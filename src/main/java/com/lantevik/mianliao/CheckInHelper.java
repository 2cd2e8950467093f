package com.lantevik.mianliao;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestCallback;
import com.lantevik.mianliao.net.RequestTask;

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

    /**
     * Checks in at the server; a success, or the answer that the user already checked in today
     * (215), sets the flag. The listener, if any, is told as the task goes.
     */
    public static AsyncTask checkIn(Context context, RequestCallback listener) {
        return new CheckInTask(context, false).setListener(listener).executeTask(new Void[0]);
    }

    /**
     * Checks in without a screen to report to: a success shows a toast.
     */
    public static AsyncTask checkIn(Context context) {
        return new CheckInTask(context, true).executeTask(new Void[0]);
    }

    private static class CheckInTask extends RequestTask {
        private final boolean toast;

        CheckInTask(Context context, boolean toast) {
            super(context.getApplicationContext(), ApiUrls.CHECK_IN);
            this.toast = toast;
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            if (MsResponse.isSuccess(response) || response.code == 215) {
                DataManager.getPrefs(getContext()).edit().putBoolean(KEY_CHECKED_IN, true).apply();
                if (toast) {
                    Toast.makeText(getContext(), R.string.checkin_successful, Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(response);
        }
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
