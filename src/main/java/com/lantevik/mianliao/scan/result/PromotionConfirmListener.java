/*
 * Positive-button action of the promotion confirm dialog: it starts a new ShowInfoTask bound to
 * the handler, which sends the second request.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;

class PromotionConfirmListener implements DialogInterface.OnClickListener {
    final PromotionResultHandler handler;

    PromotionConfirmListener(PromotionResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.new ShowInfoTask().start(new Void[0]);
    }
}
