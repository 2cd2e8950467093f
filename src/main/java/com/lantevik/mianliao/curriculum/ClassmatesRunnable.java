/*
 * Carries a successful classmates response to the UI thread, where run hands its raw message
 * string to the course activity's loadClassmates.
 */
package com.lantevik.mianliao.curriculum;

import com.lantevik.mianliao.net.MsResponse;

class ClassmatesRunnable implements Runnable {
  final CourseLoadTask courseLoadTask;
  final MsResponse response;

  ClassmatesRunnable(CourseLoadTask courseLoadTask, MsResponse response) {
    this.courseLoadTask = courseLoadTask;
    this.response = response;
  }

  public void run() {
    courseLoadTask.courseActivity.loadClassmates(response.message);
  }
}
