/*
 * Sends the user to the login screen once the login-expired dialog goes away, however it is
 * dismissed.
 */
package com.lantevik.mianliao;

import android.content.DialogInterface;

class LoginExpiredDismissListener implements DialogInterface.OnDismissListener {
    final LoginExpiredRunnable owner;

    LoginExpiredDismissListener(LoginExpiredRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.openLogin();
    }
}
