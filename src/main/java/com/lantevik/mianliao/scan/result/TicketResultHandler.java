/*
 * Checks a scanned ticket against the server and shows the outcome in the base dialog. show either
 * builds a failed response when offline or starts TicketCheckinTask, which fills ticket,
 * wicketInfo and isChecker and then builds the dialog. Checker mode is cached in the activity's
 * preferences under "is_checker". It decides whether the dialog gets a success or failure title, a
 * formatted message, and the records and continue buttons.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.news.wicket.TicketRecord;
import com.lantevik.mianliao.news.wicket.TicketStore;
import com.lantevik.mianliao.scan.Scanner;

public class TicketResultHandler extends ResultHandler {

    //~ Instance fields ------------------------------------------------------------------------------------------------
    MsResponse ticket;
    // 成功检票后的车票信息
    TicketRecord wicketInfo;
    /**
     * Starts false and is replaced by the stored preference in the constructor; TicketCheckinTask
     * updates it from the server reply.
     */
    boolean isChecker = false;

    //~ Constructors ---------------------------------------------------------------------------------------------------
    public TicketResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
        isChecker = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("is_checker", false);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------
    @Override
    public void show() {
        if (!Logger.isNetworkAvailable(activity)) {
            // Without a network, a response with code 10 is built so that the dialog goes through
            // the failure branch; wicketInfo is still null there, so the name shown is empty.
            ticket = new MsResponse();
            ticket.code = 10;
            super.show();
            return;
        }

        ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.scan_handling), true);
        new TicketCheckinTask(this, dialog).start(new Void[0]);
    }

    final void refreshCheckerState() {
        // Shows or hides the activity's right button to match the flag, then persists the flag
        // under the key the constructor reads.
        activity.findViewById(R.id.btn_right).setVisibility(isChecker ? View.VISIBLE : View.GONE);
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("is_checker", isChecker).commit();
    }

    @Override
    protected void buildDialog() {
        super.buildDialog();

        if (isChecker) {
            String message;

            // Code 1 is success and requires wicketInfo to be set; any other code formats the
            // scanned text, the name if one is known, and TicketStore's error description.
            if (ticket.code == 1) {
                dialog.setTitle(R.string.tic_wicket_success);
                message = activity.getString(R.string.tic_desc_success, wicketInfo.code, wicketInfo.name);
            } else {
                dialog.setTitle(R.string.tic_wicket_failed);

                String name = wicketInfo == null ? "" : wicketInfo.name;

                message = activity.getString(R.string.tic_desc_failed,
                        result.getDisplayResult(), name, TicketStore.describeError(activity, ticket.code, wicketInfo));
            }

            dialog.setMessage(message);
        }
    }

    @Override
    protected void addButtons() {
        super.addButtons();

        if (isChecker) {
            TicketClickListener listener = new TicketClickListener(this);
            dialog.setNegativeButton(R.string.tic_view_records, listener);
            dialog.setPositiveButton(R.string.tic_continue, listener);

            // Any non-success code paints the continue button red.
            if (ticket.code != 1) {
                dialog.setButtonBackground(DialogInterface.BUTTON_POSITIVE, R.drawable.selector_btn_red);
            }
        }
    }
}
