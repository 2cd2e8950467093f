/*
 * Builds the two-button update dialog once, in the constructor, and show() only displays it. The
 * positive button's listener is handed this prompt, along with its context and target.
 */
package com.lantevik.mianliao.dialog;

import android.content.Context;
import android.net.Uri;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;

/**
 * Offers a new version of the app: its button opens the download page (target) in the browser.
 */
public class LaunchPrompt {
    final Context context;
    final Uri target;
    private final ChoiceDialog dialog;

    /**
     * major only changes the title; the same buttons are used either way.
     */
    public LaunchPrompt(Context context, Uri target, boolean major, String description) {
        this.context = context;
        this.target = target;
        dialog = new ChoiceDialog(context);
        dialog.setTitle(major ? R.string.upd_has_update_major : R.string.upd_has_update);
        dialog.setMessage(description)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.upd_update, new LaunchClickListener(this));
    }

    public void show() {
        dialog.show();
    }
}
