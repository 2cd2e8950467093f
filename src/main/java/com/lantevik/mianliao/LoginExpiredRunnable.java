/*
 * Shows a non-cancelable notice that the login has expired and logs the user out; dismissing the
 * notice opens the login screen.
 */
package com.lantevik.mianliao;

import com.lantevik.mianliao.component.ChoiceDialog;

class LoginExpiredRunnable implements Runnable {
    final MainActivity activity;

    LoginExpiredRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setTitle(R.string.lgi_login_expired);
        dialog.setMessage(R.string.lgi_login_expired_desc);
        dialog.setPositiveButton(android.R.string.ok, null);
        // Not cancelable, so the back key cannot close the dialog.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new LoginExpiredDismissListener(this));
        dialog.show();
        // Logout runs right after show, while the dialog is on screen, not after the user
        // confirms.
        LoginStateHelper.logout(activity);
    }
}
