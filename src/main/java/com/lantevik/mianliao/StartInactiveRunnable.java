/*
 * Opens InactiveActivity from MainActivity when run, building the intent with the application
 * context.
 */
package com.lantevik.mianliao;

import android.content.Intent;

class StartInactiveRunnable implements Runnable {
    final MainActivity activity;

    StartInactiveRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), InactiveActivity.class));
    }
}
