package com.lantevik.mianliao.curriculum;

import com.lantevik.mianliao.component.SettingBase;

class CourseSettingsMenuListener implements SettingBase.OnActionListener {
  final CourseSettingsActivity courseSettingsActivity;

  CourseSettingsMenuListener(CourseSettingsActivity courseSettingsActivity) {
    this.courseSettingsActivity = courseSettingsActivity;
  }

  @Override
  public boolean onCancel(SettingBase v) {
    return false;
  }

  /**
   * Asks for the courses again (the timetable reloads them), then closes the settings. Cancel
   * returns false, save returns true.
   */
  @Override
  public boolean onSave(SettingBase v) {
    courseSettingsActivity.curriculumConfig.requestCourses();
    courseSettingsActivity.finish();
    return true;
  }

}
