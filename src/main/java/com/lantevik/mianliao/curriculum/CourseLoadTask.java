/*
 * Loads a course page's extra data in the background with three GET requests in turn: classmates,
 * up to two forum threads, then rating and check-in state for the current schedule. onPreExecute
 * shows the title-bar progress and onPostExecute hides it once all three have returned. Each
 * successful response is posted to the UI thread in its own Runnable, so each section fills in
 * separately. A failed request is skipped without stopping the others.
 */
package com.lantevik.mianliao.curriculum;

import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

class CourseLoadTask extends BaseAsyncTask<Void, Void, Void> {
  final CourseActivity courseActivity;

  CourseLoadTask(CourseActivity courseActivity) {
    this.courseActivity = courseActivity;
  }

  @Override
  protected void onPreExecute() {
    courseActivity.getTitleBar().showProgress();
  }

  @Override
  protected void onPostExecute(Void result) {
    onLoadFinished(result);
  }

  @Override
  protected Void doInBackground(Void... params) {
    return loadCourseInfo(params);
  }

  protected Void loadCourseInfo(Void... params) {
    // 载入课程同学
    MsResponse membersResponse = ApiClient.get(courseActivity.getApplicationContext(),
        "api/course", "get_classmates",
        "course_id=" + courseActivity.course.id);
    if (membersResponse.code == 1) {
      courseActivity.runOnUiThread(new ClassmatesRunnable(this, membersResponse));
    }

    // 两个论坛主题
    MsResponse threadsResponse = ApiClient.get(courseActivity.getApplicationContext(),
        "api/cforum", "list_thread_by_forum",
        "course_id=" + courseActivity.course.id + "&limit=2");
    if (MsResponse.isSuccess(threadsResponse)) {
      courseActivity.runOnUiThread(new ForumThreadsRunnable(this, threadsResponse));
    }

    // 课程评价以及本课程的考勤签到信息
    MsResponse ratingResponse = ApiClient.get(courseActivity.getApplicationContext(),
        "api/course", "get_rating_and_checkin",
        "course_id=" + courseActivity.course.id + "&schedule=" + courseActivity.schedule);
    if (ratingResponse.code == 1) {
      courseActivity.runOnUiThread(new RatingRunnable(this, ratingResponse));
    }

    return null;
  }

  protected void onLoadFinished(Void result) {
    courseActivity.getTitleBar().hideProgress();
  }
}
