/*
 * On the UI thread, parses the response message as a JSON object with a "threads" array. Each
 * element becomes a CfPost appended to the activity's posts, and then the activity is asked to
 * show them.
 */
package com.lantevik.mianliao.curriculum;

import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.forum.CfPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumThreadsRunnable implements Runnable {
  final CourseLoadTask courseLoadTask;
  final MsResponse response;

  ForumThreadsRunnable(CourseLoadTask courseLoadTask, MsResponse response) {
    this.courseLoadTask = courseLoadTask;
    this.response = response;
  }

  public void run() {
    try {
      JSONArray entries = new JSONObject(response.message)
          .getJSONArray("threads");
      int len = entries.length();
      // An empty array leaves posts and the display untouched; elements for which fromJson returns
      // null are skipped.
      if (len != 0) {
        JSONObject entry;
        int i;
        for (i = 0; i < len; i++) {
          entry = entries.optJSONObject(i);
          CfPost thread = CfPost.fromJson(entry);
          if (thread != null) {
            courseLoadTask.courseActivity.posts.add(thread);
          }
        }
        courseLoadTask.courseActivity.showPosts();
      }
    } catch (JSONException e) {
      Logger.log("CourseActivity", "Failed to parse posts: " + e.getMessage());
    }
  }

}
