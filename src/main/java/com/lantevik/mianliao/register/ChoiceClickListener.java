/*
 * Dialog click handler that stores the index of the tapped choice as the form's gender and then
 * redraws the account options screen.
 */
package com.lantevik.mianliao.register;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

  final AccountOptActivity activity;

  ChoiceClickListener(AccountOptActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.regInfo.gender = which;
    activity.refreshViews();
  }
}
