/*
 * Copy action for the generic scan dialog, where ResultHandler registers it as the negative
 * button.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

class ClipboardClickListener implements DialogInterface.OnClickListener {
    final ResultHandler handler;
    
    
    ClipboardClickListener(ResultHandler handler) {
        this.handler = handler;
    }
    
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button copies; after the text is copied and the toast is shown, the
        // scanner is resumed so scanning can continue.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Logger.copyText(handler.activity, R.string.scan_clip_board_label, handler.result.getDisplayResult());
            Toast.makeText(handler.activity, R.string.clip_board_clipped, Toast.LENGTH_SHORT).show();
            handler.callback.resume();
        }
    }
}
