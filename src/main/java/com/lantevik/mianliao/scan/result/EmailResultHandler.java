/*
 * Extends the generic result dialog for e-mail addresses: the copy button from the base class
 * stays, and a positive send button is added after it.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.scan.Scanner;

public class EmailResultHandler extends ResultHandler {
    
    public EmailResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        dialog.setPositiveButton(R.string.scan_send_email, new EmailClickListener(this));
    }
}
