/*
 * Send-mail action that EmailResultHandler registers as the positive button; it passes the scanned
 * address text to Logger.sendEmail.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;

import com.lantevik.mianliao.net.Logger;

class EmailClickListener implements DialogInterface.OnClickListener {
    
    final EmailResultHandler handler;
    
    
    EmailClickListener(EmailResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button is ignored here, so only the positive button sends.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Logger.sendEmail(handler.activity, handler.result.getDisplayResult());
        }
    }
}
