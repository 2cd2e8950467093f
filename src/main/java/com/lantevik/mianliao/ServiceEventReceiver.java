/*
 * Asks the service to recheck its connection on every broadcast it receives, without reading the
 * intent.
 */
package com.lantevik.mianliao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceEventReceiver extends BroadcastReceiver {
    final MianLiaoService service;

    ServiceEventReceiver(MianLiaoService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.confirmConnection();
    }
}
