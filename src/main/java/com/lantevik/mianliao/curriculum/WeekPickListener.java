/*
 * Turns the zero-based index picked in a week dialog into a one-based week for the curriculum
 * activity, so the first item (which 0) sets week 1.
 */
package com.lantevik.mianliao.curriculum;

import android.content.DialogInterface;

class WeekPickListener implements DialogInterface.OnClickListener {

  public void onClick(DialogInterface dialog, int which) {
    curriculumActivity.setCurrentWeek(which + 1);
  }

  WeekPickListener(CurriculumActivity curriculumActivity) {
    this.curriculumActivity = curriculumActivity;
  }

  final CurriculumActivity curriculumActivity;
}
