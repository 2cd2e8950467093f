/*
 * Applies the rating-and-check-in response on the UI thread. It reads the course average and count
 * and the user's own lesson rating, reveals the rating area and shows them. It then stores the
 * lesson check-in count and marks the lesson checked in only when the check-in timestamp is
 * positive.
 */
package com.lantevik.mianliao.curriculum;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONException;
import org.json.JSONObject;

class RatingRunnable implements Runnable {
  final CourseLoadTask courseLoadTask;
  final MsResponse response;

  RatingRunnable(CourseLoadTask courseLoadTask, MsResponse response) {
    this.courseLoadTask = courseLoadTask;
    this.response = response;
  }

  public void run() {
    try {
      // Each field is read with a strict getter, so a missing or non-numeric key throws and stops
      // here; a failure after showRating leaves the rating shown and the check-in state unchanged.
      JSONObject entry = new JSONObject(response.message);
      float avg = (float) entry.getDouble("course_rating_avg");
      int count = entry.getInt("course_rating_count");
      int selfRating = entry.getInt("lesson_self_rating");
      courseLoadTask.courseActivity.findViewById(R.id.ll_rating).setVisibility(
          View.VISIBLE); //显示评分
      courseLoadTask.courseActivity.showRating(avg, count, selfRating);

      courseLoadTask.courseActivity.checkinCount = entry.getInt("lesson_check_count");
      int timestamp = entry.getInt("lesson_check_timestamp");
      courseLoadTask.courseActivity.updateCheckinState(timestamp > 0);
    } catch (JSONException e) {
      Logger.log("CourseActivity", "Failed to parse course info: " + e.getMessage());
    }
  }
}
