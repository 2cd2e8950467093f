/*
 * Sends a check-in for the CourseActivity's course and schedule on a background thread, then
 * updates that activity on the UI thread. doInBackground delegates to checkin, which builds the
 * form parameter string and posts it. onPostExecute delegates to onCheckinResult, which always
 * hides the title-bar progress. On code 1 it raises the activity's checkin count and marks the
 * lesson checked in; on any other code it shows a failure toast and re-enables the button passed
 * in.
 */
package com.lantevik.mianliao.curriculum;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

class CheckinTask extends BaseAsyncTask<Void, Void, MsResponse> {
  final CourseActivity courseActivity;
  final View checkinButton;

  CheckinTask(CourseActivity courseActivity, View checkinButton) {
    this.courseActivity = courseActivity;
    this.checkinButton = checkinButton;
  }

  @Override
  protected void onPostExecute(MsResponse result) {
    onCheckinResult(result);
  }

  @Override
  protected MsResponse doInBackground(Void... params) {
    return checkin(params);
  }

  protected MsResponse checkin(Void... params) {
    String paramStr = "course_id=" + courseActivity.course.id +
        "&schedule=" + courseActivity.schedule;
    MsResponse response = ApiClient.post(courseActivity.getApplicationContext(),
        "api/course", "checkin", paramStr);
    return response;
  }

  protected void onCheckinResult(MsResponse response) {
    courseActivity.getTitleBar().hideProgress();
    if (response.code == 1) {
      courseActivity.checkinCount++;
      courseActivity.updateCheckinState(true);
    } else {
      courseActivity.showToast(R.string.course_checkin_failed);
      this.checkinButton.setEnabled(true);
    }
  }
}
