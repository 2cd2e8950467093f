/*
 * Open-link action for URI results: for any button, it passes the scanned text to Logger.openUrl
 * with null and 0 as the remaining arguments.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;

import com.lantevik.mianliao.net.Logger;

class UriClickListener implements DialogInterface.OnClickListener {
    
    final UriResultHandler handler;
    
    
    UriClickListener(UriResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.openUrl(handler.activity, handler.result.getDisplayResult(), null, 0);
    }
}
