/*
 * Adds a positive open button to the generic scan dialog for URI results, beside the base copy
 * button; pressing it opens the scanned link.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.scan.Scanner;

public class UriResultHandler extends ResultHandler {
    
    public UriResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        dialog.setPositiveButton(R.string.scan_open, new UriClickListener(this));
    }
}
