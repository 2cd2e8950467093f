/*
 * Dialog button handler that starts a new ReloadTask of the course activity on each click,
 * whatever button index was pressed.
 */
package com.lantevik.mianliao.curriculum;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

  RetryClickListener(CourseActivity courseActivity) {
    this.courseActivity = courseActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    courseActivity.new ReloadTask().start(new Void[0]);
  }

  final CourseActivity courseActivity;
}
