/*
 * Handles both buttons of the checker's ticket dialog with one listener, branching on which button
 * fired.
 */
package com.lantevik.mianliao.scan.result;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantevik.mianliao.news.wicket.WicketActivity;

class TicketClickListener implements DialogInterface.OnClickListener {
    final TicketResultHandler handler;


    TicketClickListener(TicketResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Continue resumes scanning.
            case DialogInterface.BUTTON_POSITIVE:
                handler.callback.resume();
                break;

            // View records opens WicketActivity; the scanner is not resumed in this branch.
            case DialogInterface.BUTTON_NEGATIVE:
                handler.activity.startActivity(new Intent(handler.activity, WicketActivity.class));
                break;
        }
    }
}
