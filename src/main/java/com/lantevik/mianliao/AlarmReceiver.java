/*
 * Receives the alarm broadcast and passes its intent unchanged to the shared AlarmScheduler, which
 * shows the course reminder from it.
 */
package com.lantevik.mianliao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        scheduler.showCourseReminder(intent);
    }
}
