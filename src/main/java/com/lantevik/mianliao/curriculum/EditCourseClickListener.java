/*
 * Opens EditCourseActivity for the owning CourseActivity's course, passing it as the "Course"
 * extra and starting it for a result with REQUEST_EDIT.
 */
package com.lantevik.mianliao.curriculum;

import android.content.Intent;
import android.view.View;

class EditCourseClickListener implements View.OnClickListener {
    final CourseActivity activity;

    EditCourseClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 编辑课程界面
        Intent i = new Intent(activity.getApplicationContext(),
                EditCourseActivity.class);
        i.putExtra("Course", activity.course);
        activity.startActivityForResult(i, CourseActivity.REQUEST_EDIT);
    }
}
