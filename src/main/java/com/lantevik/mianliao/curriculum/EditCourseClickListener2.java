/*
 * Forwards each click on the view it is attached to into the edit-course activity's handleClick,
 * whichever view it was.
 */
package com.lantevik.mianliao.curriculum;

import android.view.View;

class EditCourseClickListener2 implements View.OnClickListener {

  EditCourseClickListener2(EditCourseActivity editCourseActivity) {
    this.editCourseActivity = editCourseActivity;
  }

  public void onClick(View v) {
    editCourseActivity.handleClick();
  }

  final EditCourseActivity editCourseActivity;
}
