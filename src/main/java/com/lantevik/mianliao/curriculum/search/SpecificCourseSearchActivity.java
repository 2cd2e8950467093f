/*
 * Lists full course rows for courses matching the Course from the "Course" extra, whose name
 * becomes the title, with pull-down to reload and pull-up to page. loadCourses asks the shared
 * CourseRequestManager for a page at an offset, and onResult handles only request code 4,
 * replacing or appending rows according to isRefresh and disabling pull-up when a page comes back
 * short. Tapping a row opens EditCourseActivity for that course.
 */
package com.lantevik.mianliao.curriculum.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.EditCourseActivity;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * Specific version of {@link CourseSearchActivity} to show courses matching
 * current course name
 * 
 */
public class SpecificCourseSearchActivity extends BaseActivity implements ApiAsyncTask.TaskCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private CourseRequestManager requestManager;

    private PullToRefreshListView listView;

    private CourseSearchAdapter adapter;

    private Course course;

    /**
     * Set by loadCourses and read in onResult to choose between replacing and appending rows.
     */
    private boolean isRefresh;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_search_specific_course;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // Get course detail
        Intent intent = getIntent();
        course = intent.getParcelableExtra("Course");
        // Without a course there is nothing to search; onDestroy null-checks its fields because of
        // this early exit.
        if (course == null) {
            finish();
            return;
        }

        getTitleBar().setTitleText(course.name, null);

        // Register for course request results
        requestManager = CourseRequestManager.getInstance(this);
        requestManager.registerCallback(this);

        // View that showing course list
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_search_specific_courses);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        // The adapter registers itself with the shared managers in its constructor; onDestroy
        // releases it.
        adapter = new CourseSearchAdapter(this);
        listView.setAdapter(adapter);

        loadCourses(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's registrations first, then this activity's own callback.
        if (adapter != null) {
            adapter.release();
        }

        if (requestManager != null) {
            requestManager.unregisterCallback(this);
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course item = (Course) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(this, EditCourseActivity.class);
            intent.putExtra("Course", item);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCourses(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCourses(false);
    }

    @Override
    public void onStart2(int requestCode) {
    }

    @Override
    public void onResult(int requestCode, MsResponse response) {
        // Only code 4 results fill this list; other codes from the shared manager are ignored
        // here.
        if (4 == requestCode) {
            getTitleBar().hideProgress();

            if (MsResponse.isSuccess(response) && response.data != null) {
                @SuppressWarnings("unchecked")
                List<Course> courses = (List<Course>) response.data;
                if (isRefresh) {
                    adapter.replaceItems(courses);
                } else {
                    adapter.addItems(courses);
                }

                listView.onRefreshComplete();
                // A short page ends paging: with a page size of 20, 7 results switch to pull-down
                // only.
                listView.setMode(courses.size() < settings.getPageSize()
                        ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
            } else {
                listView.onRefreshComplete();
            }
        }
    }

    private void loadCourses(boolean refresh) {
        getTitleBar().showProgress();

        // Record refresh state
        isRefresh = refresh;

        int offset = 0;

        // Pull-down restarts at 0; pull-up continues after the rows shown, so 40 rows give offset
        // 40.
        if (refresh) {
            offset = 0;
        } else {
            offset = adapter.getCount();
        }

        // The returned task is not kept; each code 4 result that arrives is applied to the list.
        requestManager.searchCourses(course, offset);
    }
}
