/*
 * Base handler for a scan result. It holds the activity, the scanner callback to resume and the
 * parsed result, and builds a ChoiceDialog that shows the result text. Subclasses either override
 * addButtons to add a positive action after the copy button, or override show to skip the dialog
 * entirely. Cancelling the dialog resumes the scanner.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.scan.Scanner;

/**
 * 扫描结果处理者, 详见{@link ScanDispatcher}
 */
public class ResultHandler implements DialogInterface.OnCancelListener {
    
    
    //~ Instance fields ------------------------------------------------------------------------------------------------
    
    protected Activity activity;
    
    protected Scanner callback;
    
    protected ParsedResult result;
    
    protected ChoiceDialog dialog;
    
    
    //~ Constructors ---------------------------------------------------------------------------------------------------
    
    public ResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        this.activity = activity;
        this.callback = callback;
        this.result = result;
    }
    
    
    //~ Methods --------------------------------------------------------------------------------------------------------
    
    public void show() {
        // The dialog is built on the first show and reused on later calls.
        if (dialog == null) {
            buildDialog();
        }
        dialog.show();
    }
    
    protected void buildDialog() {
        dialog = new ChoiceDialog(activity);
        dialog.setTitle(R.string.scan_result);
        dialog.setOnCancelListener(this);
        dialog.setMessage(result.getDisplayResult());
        // Buttons are added last, so subclass overrides work on a dialog that already has its
        // title, message and cancel listener.
        addButtons();
    }
    
    protected void addButtons() {
        dialog.setNegativeButton(R.string.scan_copy, new ClipboardClickListener(this));
    }
    

	@Override
	public void onCancel(DialogInterface dialog) {
		this.callback.resume();
	}
}
