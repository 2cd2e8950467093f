/*
 * Opens the detail page for the schedule picked in a dialog list. The clicked index selects the
 * entry from courses, so courses must hold CourseSchedule items in the order the dialog shows
 * them.
 */
package com.lantevik.mianliao.curriculum;

import android.content.DialogInterface;

import com.lantevik.mianliao.data.Course;

import java.util.ArrayList;

class CourseChoiceListener implements DialogInterface.OnClickListener {

  CourseChoiceListener(CurriculumActivity curriculumActivity, ArrayList courses) {
    this.curriculumActivity = curriculumActivity;
    this.courses = courses;
  }

  public void onClick(DialogInterface dialog, int which) {
    curriculumActivity.openCourseDetail((Course.CourseSchedule) courses.get(which));
  }

  final CurriculumActivity curriculumActivity;
  final ArrayList courses;
}
