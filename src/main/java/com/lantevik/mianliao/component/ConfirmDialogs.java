/*
 * Builds confirmation dialogs with ChoiceDialog: Cancel only closes the dialog, and OK runs the
 * given action. showConfirm is the same dialog with the shared confirm title.
 */
package com.lantevik.mianliao.component;

import android.content.Context;

import com.lantevik.mianliao.R;

public class ConfirmDialogs {
    public static void showConfirm(Context context, int message, Runnable action) {
        showConfirmDialog(context, R.string.confirm, message, action);
    }

    public static void showConfirmDialog(Context context, int title, int message, Runnable action) {
        new ChoiceDialog(context)
                .withTitle(title)
                .withMessage(message)
                .withNegativeButton(android.R.string.cancel, null)
                .withPositiveButton(android.R.string.ok, new OkClickListener(action))
                .show();
    }
}
