/*
 * Dismiss action shared by the promotion dialogs; pressing its button resumes the scanner through
 * the handler's callback.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;

class PromotionReshowListener implements DialogInterface.OnClickListener {
    final PromotionResultHandler handler;


    PromotionReshowListener(PromotionResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.callback.resume();
    }
}
