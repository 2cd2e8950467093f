/*
 * Finishes logout once the connection reports it has disconnected, by stopping the service and
 * re-registering push through LoginStateHelper.
 */
package com.lantevik.mianliao;

import android.content.Context;

import com.lantevik.mianliao.connection.ConnectionManager;

final class LogoutCallback implements ConnectionManager.DisconnectCallback {
    final Context context;

    LogoutCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDisconnected() {
        LoginStateHelper.stopServicesAndUnregister(context);
    }
}
