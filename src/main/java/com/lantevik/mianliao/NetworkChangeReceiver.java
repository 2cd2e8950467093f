/*
 * On each broadcast, stores on the service whether a network is available and then asks it to
 * recheck its connection.
 */
package com.lantevik.mianliao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantevik.mianliao.net.Logger;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MianLiaoService service;

    NetworkChangeReceiver(MianLiaoService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before confirmConnection, so that call sees the new state.
        service.connected = Logger.isNetworkAvailable(context);
        service.confirmConnection();
    }
}
