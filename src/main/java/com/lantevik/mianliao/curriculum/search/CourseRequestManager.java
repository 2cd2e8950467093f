/*
 * Starts course search, join and leave requests as CourseTasks and fans their progress out to
 * listeners. Every task it starts has this singleton as its callback. onStart2 and onResult pass
 * each event on to every registered callback, iterating over a snapshot of the list. CourseTask
 * maps its request type to an ApiUrls entry for the method, path and query, builds a form body and
 * parses the reply into a Course or a list of them.
 */
package com.lantevik.mianliao.curriculum.search;

import android.content.Context;
import android.text.TextUtils;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.settings.SettingsManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Course search, join and leave requests (request types 1 join, 2 leave, 3 names, 4 courses);
 * results go to every registered callback.
 */
public class CourseRequestManager implements ApiAsyncTask.TaskCallback {
    private static CourseRequestManager instance;
    private final Context context;
    /**
     * No callback is stored twice, because registerCallback checks the list first.
     */
    private final List<ApiAsyncTask.TaskCallback> callbacks = new ArrayList<ApiAsyncTask.TaskCallback>();

    private CourseRequestManager(Context context) {
        // Keeps the application context, so the long-lived singleton holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance.
     */
    public static synchronized CourseRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new CourseRequestManager(context);
        }
        return instance;
    }

    public void registerCallback(ApiAsyncTask.TaskCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(ApiAsyncTask.TaskCallback callback) {
        callbacks.remove(callback);
    }

    public ApiAsyncTask searchCourses(Course course, int offset) {
        // An empty or null name searches with type 3; a course with a name uses type 4.
        CourseTask task = new CourseTask(context, TextUtils.isEmpty(course.name) ? 3 : 4, course);
        // One page per request: offset from the caller, limit from the page-size setting; the task
        // is returned so the caller can keep hold of it.
        task.setOffset(offset).setLimit(SettingsManager.getInstance(context).getPageSize()).setCallback(this);
        task.executeTask();
        return task;
    }

    public void joinCourse(Course course) {
        new CourseTask(context, 1, course).setCallback(this).executeTask();
    }

    public void leaveCourse(Course course) {
        new CourseTask(context, 2, course).setCallback(this).executeTask();
    }

    /**
     * Drops only the listeners; tasks already running still report here, but their results reach
     * no callback.
     */
    public void clearData() {
        callbacks.clear();
    }

    @Override
    public void onStart2(int requestType) {
        // The loop runs over a copy, so a callback that unregisters itself while being notified
        // does not disturb the loop.
        for (ApiAsyncTask.TaskCallback callback : new ArrayList<ApiAsyncTask.TaskCallback>(callbacks)) {
            callback.onStart2(requestType);
        }
    }

    @Override
    public void onResult(int requestType, MsResponse response) {
        for (ApiAsyncTask.TaskCallback callback : new ArrayList<ApiAsyncTask.TaskCallback>(callbacks)) {
            callback.onResult(requestType, response);
        }
    }

    static class CourseTask extends ApiAsyncTask {
        private final Course course;

        CourseTask(Context context, int requestType, Course course) {
            super(context, requestType);
            this.course = course;
        }

        private ApiUrls url() {
            switch (requestType) {
                case 1: return ApiUrls.COURSE_JOIN;
                case 2: return ApiUrls.COURSE_LEAVE;
                case 3: return ApiUrls.COURSE_SEARCH_NAMES;
                // Type 4, and any other value, maps to the general course search.
                default: return ApiUrls.COURSE_SEARCH;
            }
        }

        @Override
        protected boolean isPostRequest() {
            return url().post;
        }

        @Override
        protected String getPath() {
            return url().path;
        }

        @Override
        protected String getQuery() {
            return url().action;
        }

        @Override
        protected String getBody() {
            if (requestType == 1 || requestType == 2) {
                return "course_id=" + course.id;
            }
            // The search condition is the first schedule. With no schedule, weekday and period are
            // sent as 0, for example semester=201201&name=&weekday=0&period=0 followed by offset
            // and limit.
            Course.CourseSchedule entry = course.getEntries().isEmpty() ? null : course.getEntries().get(0);
            return "semester=" + course.semester
                    + "&name=" + Logger.urlEncode(course.name == null ? "" : course.name)
                    + "&weekday=" + (entry == null ? 0 : entry.weekday)
                    + "&period=" + (entry == null ? 0 : entry.period)
                    + "&" + OFFSET_PARAM + offset + "&" + LIMIT_PARAM + limit;
        }

        @Override
        protected Object parseResponse(MsResponse response) throws Exception {
            if (!response.isSuccess()) {
                // On failure the result is the course that was sent, not parsed data.
                return course;
            }
            if (requestType == 1 || requestType == 2) {
                return Course.fromJson(response.getResponseJson());
            }
            List<Course> list = new ArrayList<Course>();
            JSONArray array = response.getResponseArray();
            // A reply without an array gives an empty list rather than null.
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(Course.fromJson(array.getJSONObject(i)));
            }
            return list;
        }

        @Override
        protected void deliverResult(MsResponse response) {
            // inProgress is cleared before the callbacks run, so they already see the course as
            // idle.
            course.inProgress = false;
            super.deliverResult(response);
        }
    }
}
