/*
 * Dial action for phone scan results: whichever button fires it, the scanned text is handed to
 * Logger.call together with the handler's activity.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;

import com.lantevik.mianliao.net.Logger;

class CallClickListener implements DialogInterface.OnClickListener {

    final PhoneResultHandler handler;

    CallClickListener(PhoneResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.call(handler.activity, handler.result.getDisplayResult());
    }
}
