/*
 * Dialog confirm handler that marks the avatar as changed in the account options screen's form and
 * then asks that screen to submit the registration.
 */
package com.lantevik.mianliao.register;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

  final AccountOptActivity activity;

  ConfirmClickListener(AccountOptActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.regInfo.avatarChanged = true;
    activity.submitRegistration();
  }
}
