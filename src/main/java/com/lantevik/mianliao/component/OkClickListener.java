/*
 * Adapts a Runnable to a dialog click listener; it runs the action on every click, whichever
 * dialog or button sent it.
 */
package com.lantevik.mianliao.component;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final Runnable action;

    OkClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.action.run();
    }
}
