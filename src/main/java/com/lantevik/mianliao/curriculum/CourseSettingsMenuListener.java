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
   * Saves the config before finish so the settings are stored before the activity closes. Cancel
   * returns false, save returns true.
   */
  @Override
  public boolean onSave(SettingBase v) {
    courseSettingsActivity.curriculumConfig.save();
    courseSettingsActivity.finish();
    return true;
  }

}
