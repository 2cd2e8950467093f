/*
 * Shows one course and acts on it: rating the lesson, checking in, leaving the course and
 * returning from an edit. onCreate needs a Course extra and finishes at once without one; when no
 * slot key was passed, the key of the first schedule in the current teaching week is used. The
 * stored copy is drawn first, and the reload replaces the course field. RateTask, LeaveTask and
 * ReloadTask all read that same field, so after a reload or an edit, later requests carry the new
 * copy's id. The rating request also sends the schedule key.
 */
package com.lantevik.mianliao.curriculum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程详情：名称、教师、上课时间，同学头像，课程论坛最新的两个主题，本节课的评分与签到，退出课程。
 * Extras: "Course" (the course) and "schedule" (the lesson's slot key, CourseHelper.slotKey).
 * The course is fetched again first (ReloadTask); then CourseLoadTask brings the classmates, the
 * threads and the rating and check-in of the lesson.
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult acts only on results carrying this request code.
     */
    static final int REQUEST_EDIT = 1;

    /**
     * Replaced after a successful reload or an accepted edit; showCourse must run after each
     * replacement to redraw the header.
     */
    Course course;
    /**
     * The lesson slot key sent with each rating; it stays null when there is no extra and the
     * course has no schedules.
     */
    String schedule;
    /**
     * updateCheckinState shows this value, so it must be set before that call.
     */
    int checkinCount;
    ArrayList<UserInfo> classmates = new ArrayList<UserInfo>();
    ArrayList<CfPost> posts = new ArrayList<CfPost>();

    private CourseMemberAdapter memberAdapter;
    private RatingBar ratingBar;
    private ChoiceDialog retryDialog;
    private ChoiceDialog leaveDialog;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish keeps the view setup below from reading a null course.
        course = getIntent().getParcelableExtra("Course");
        if (course == null) {
            finish();
            return;
        }
        schedule = getIntent().getStringExtra("schedule");
        // For a course whose first schedule falls on Monday, opened in teaching week 5 without an
        // extra, the key is built from that schedule and week 5.
        if (schedule == null && !course.getSchedules().isEmpty()) {
            schedule = CourseHelper.slotKey(course.getSchedules().get(0),
                    CurriculumManager.getInstance(this).getCurrentWeek());
        }

        getTitleBar().setRightButton(R.drawable.btn_title_bar_edit, new EditCourseClickListener(this));

        memberAdapter = new CourseMemberAdapter(this);
        ((GridView) findViewById(R.id.gv_classmates)).setAdapter(memberAdapter);

        ratingBar = (RatingBar) findViewById(R.id.rb_rating);
        ratingBar.setOnRatingBarChangeListener(new MinRatingListener(this));

        findViewById(R.id.btn_rating).setOnClickListener(this);
        findViewById(R.id.btn_checkin).setOnClickListener(this);
        findViewById(R.id.btn_leave_course).setOnClickListener(this);

        // Drawing the stored copy first keeps the header filled while the reload request runs.
        showCourse();
        new ReloadTask().start();
    }

    private void showCourse() {
        getTitleBar().setTitle(course.name);
        ((TextView) findViewById(R.id.tv_course_name)).setText(course.name);
        ((TextView) findViewById(R.id.tv_teacher)).setText(course.teacher);
        ((TextView) findViewById(R.id.tv_course_desc)).setText(
                course.getSchedules().isEmpty() ? "" : CourseHelper.allEntriesDesc(course));
    }

    /**
     * The classmates as the server lists them: an array of users.
     */
    void loadClassmates(String json) {
        // Clearing first makes each call replace the list rather than append to it.
        classmates.clear();
        try {
            JSONArray users = new JSONArray(json);
            for (int i = 0; i < users.length(); i++) {
                // Entries that are not objects come back null from optJSONObject; those, and any
                // that fromJson returns as null, are skipped.
                UserInfo user = UserInfo.fromJson(users.optJSONObject(i));
                if (user != null) {
                    classmates.add(user);
                }
            }
        } catch (JSONException e) {
            // Users parsed before the error stay in the list, and the count and adapter below are
            // still updated.
            Logger.log("CourseActivity", "Failed to parse classmates: " + e.getMessage());
        }
        ((TextView) findViewById(R.id.tv_classmates_desc)).setText(
                getString(R.string.course_total_classmates, classmates.size()));
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the titles of the first two threads.
     */
    void showPosts() {
        // Exactly two slots exist: with one post the first slot shows its title and the second is
        // hidden, and with none the whole forum block is hidden below.
        int[] items = {R.id.ll_post_item_1, R.id.ll_post_item_2};
        for (int i = 0; i < items.length; i++) {
            LinearLayout item = (LinearLayout) findViewById(items[i]);
            if (i < posts.size()) {
                ((TextView) item.getChildAt(0)).setText(posts.get(i).title);
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.ll_course_forum).setVisibility(posts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void showRating(float avg, int count, int selfRating) {
        ((TextView) findViewById(R.id.tv_rating_desc)).setText(
                getString(R.string.course_rating_desc, avg, count));
        // A self rating of 0 or less leaves the bar at whatever the user set.
        if (selfRating > 0) {
            ratingBar.setRating(selfRating);
        }
    }

    void updateCheckinState(boolean checkedIn) {
        ((TextView) findViewById(R.id.tv_checkin_desc)).setText(
                getString(R.string.course_checkin_desc, checkinCount));
        View button = findViewById(R.id.btn_checkin);
        // Once checked in, the button is both hidden and disabled and the checked-in mark is
        // shown.
        button.setVisibility(checkedIn ? View.GONE : View.VISIBLE);
        button.setEnabled(!checkedIn);
        findViewById(R.id.iv_checked_in).setVisibility(checkedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checkin:
                // Disabling the button before the request keeps a second tap from starting another
                // check-in.
                v.setEnabled(false);
                getTitleBar().showProgress();
                new CheckinTask(this, v).executeTask();
                break;
            case R.id.btn_rating:
                // The star value is truncated, so 3.5 stars is sent as 3.
                new RateTask((int) ratingBar.getRating()).executeTask();
                break;
            case R.id.btn_leave_course:
                // Built once on the first tap and reused for later taps.
                if (leaveDialog == null) {
                    leaveDialog = new ChoiceDialog(this);
                    leaveDialog.setTitle(R.string.course_leave);
                    leaveDialog.setMessage(R.string.course_leave_confirm)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new LeaveClickListener());
                }
                leaveDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled edit, a result without data, or data without a "Course" extra leaves the page
        // as it was.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            Course edited = data.getParcelableExtra("Course");
            if (edited != null) {
                course = edited;
                showCourse();
            }
        }
    }

    private void showRetryDialog(int code) {
        // Built once; only the message changes between failures.
        if (retryDialog == null) {
            retryDialog = new ChoiceDialog(this);
            retryDialog.setTitle(R.string.course_tst_failed_get_info);
            retryDialog.setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new RetryClickListener(this));
        }
        retryDialog.setMessage(MsResponse.getErrorText(this, code));
        retryDialog.show();
    }

    private class LeaveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new LeaveTask().executeTask();
        }
    }

    /**
     * Fetches the course again; then loads the rest of the page, or offers to retry.
     */
    class ReloadTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(getApplicationContext(), ApiUrls.COURSE_INFO,
                    "course_id=" + course.id);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            getTitleBar().hideProgress();
            // A failed request shows the server's code; a successful reply with no body, or one
            // that Course.fromJson rejects, shows PARSE_FAILED.
            Course fresh = MsResponse.isSuccess(response) && response.getResponseJson() != null
                    ? Course.fromJson(response.getResponseJson()) : null;
            if (fresh == null) {
                showRetryDialog(MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code);
                return;
            }
            course = fresh;
            showCourse();
            // The lists are emptied so the follow-up load does not mix in entries from an earlier
            // one.
            classmates.clear();
            posts.clear();
            new CourseLoadTask(CourseActivity.this).executeTask();
        }
    }

    /**
     * Sends the lesson's rating, then shows the course's rating with it.
     */
    private class RateTask extends BaseAsyncTask<Void, Void, MsResponse> {
        private final int rating;

        RateTask(int rating) {
            this.rating = rating;
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
            // The button stays disabled until the reply arrives, then is enabled again on success
            // and on failure alike.
            findViewById(R.id.btn_rating).setEnabled(false);
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(getApplicationContext(), ApiUrls.COURSE_RATE,
                    "course_id=" + course.id + "&schedule=" + schedule + "&rating=" + rating);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            getTitleBar().hideProgress();
            findViewById(R.id.btn_rating).setEnabled(true);
            if (MsResponse.isSuccess(response) && response.getResponseJson() != null) {
                // With the org.json opt methods, a missing average comes back as NaN and a missing
                // count or self rating as 0, so the bar keeps its value.
                showRating((float) response.getResponseJson().optDouble("course_rating_avg"),
                        response.getResponseJson().optInt("course_rating_count"),
                        response.getResponseJson().optInt("lesson_self_rating"));
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.course_rating_failed, response.code));
            }
        }
    }

    /**
     * Leaves the course; it goes from the timetable and the page closes.
     */
    private class LeaveTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
            findViewById(R.id.btn_leave_course).setEnabled(false);
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(getApplicationContext(), ApiUrls.COURSE_LEAVE,
                    "course_id=" + course.id);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            getTitleBar().hideProgress();
            findViewById(R.id.btn_leave_course).setEnabled(true);
            if (MsResponse.isSuccess(response)) {
                // The course is removed locally only after the server confirms; removeCourse
                // notifies the timetable's observers before this page closes.
                CurriculumManager.getInstance(getApplicationContext()).removeCourse(course.id);
                finish();
            } else {
                // On failure the page stays open with the button enabled again, so the user can
                // retry.
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.course_leave, response.code));
            }
        }
    }
}
