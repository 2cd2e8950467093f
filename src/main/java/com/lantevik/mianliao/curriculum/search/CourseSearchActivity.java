/*
 * Lets the user search courses by name under the time condition of the Course passed in the
 * "Course" extra, then pick a result or add a new course. Each text change restarts a one-second
 * debounce on the handler; when it fires, run() stores the text in the working course and
 * loadCourses() asks the shared CourseRequestManager for a page. onResult picks the name-only or
 * full adapter by request code, replaces or appends rows according to isRefresh, and clears
 * pendingRequest. pendingRequest, searchPending and currentAdapter together decide whether list
 * taps are honoured.
 */
package com.lantevik.mianliao.curriculum.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.EditCourseActivity;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

public class CourseSearchActivity extends BaseActivity implements SearchView.SearchConditionListener,
        SearchView.SearchTextListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, Runnable, ApiAsyncTask.TaskCallback, DialogInterface.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Quiet time after the last keystroke before a search is sent; every change restarts the full
     * delay.
     */
    private static final long SEARCH_DELAY_MS = 1000; // Millisecond

    private CourseRequestManager requestManager;

    /**
     * Posts this activity as a Runnable for the debounced search; callbacks are removed in
     * onDestroy so no search fires after the screen is gone.
     */
    private Handler handler;
    /**
     * True from a text change until run() handles it; while set, taps on the name list are
     * dropped.
     */
    private boolean searchPending;
    /**
     * Set by loadCourses and read in onResult: true replaces the list, false appends a page.
     */
    private boolean isRefresh;

    private SearchView searchView;
    private View addButton;
    private TextView infoView;
    private PullToRefreshListView listView;

    private ChoiceDialog clearDialog;

    /**
     * Task of the one outstanding search, or null when none; onResult ignores callbacks while it
     * is null.
     */
    private ApiAsyncTask pendingRequest;

    private CourseSearchAdapter searchAdapter;
    private CourseNameAdapter nameAdapter;
    /**
     * Whichever of the two adapters the list shows; null until the first successful result, which
     * loadCourses treats as offset 0.
     */
    private CourseNameAdapter currentAdapter;

    /**
     * Working course holding the search name and time condition; edited by run() and the clear
     * dialog, then passed through Course.copyOf for each request.
     */
    private Course course;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        Course course = getIntent().getParcelableExtra("Course");
        // A missing extra ends the screen at once; onDestroy still runs afterwards, which is why
        // it null-checks every field.
        if (course == null) {
            finish();
            return;
        }

        this.course = Course.copyOf(course);

        handler = new Handler();

        // Title
        getTitleBar().setTitleRes(R.string.course_search_title, null);

        // Add course button
        addButton = findViewById(R.id.tv_course_add);
        addButton.setOnClickListener(this);

        // Search course name
        searchView = (SearchView) findViewById(R.id.sv_course);
        // The condition shows only the first schedule entry, the same entry the clear dialog
        // resets.
        searchView.setCondition(CourseHelper.entryDesc(course.getEntries().get(0)));
        searchView.setHint(R.string.course_search_hint);
        searchView.setOnSearchConditionListener(this);
        searchView.setOnSearchTextListener(this);

        // Information of current setting
        infoView = (TextView) findViewById(R.id.tv_course_info);
        infoView.setText(getString(R.string.course_search_info, CourseHelper.allEntriesDesc(course)));

        // Courses list
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_search_courses);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        ((ListView) listView.getRefreshableView()).setOnTouchListener(this);

        requestManager = CourseRequestManager.getInstance(this);
        requestManager.registerCallback(this);

        searchAdapter = new CourseSearchAdapter(this);
        nameAdapter = new CourseNameAdapter(this);

        // Request courses immediately
        loadCourses(true);
    }

    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }

        if (handler != null) {
            // Drops a debounced search still queued, so run() cannot reach the views after
            // destroy.
            handler.removeCallbacks(this);
        }

        if (searchAdapter != null) {
            searchAdapter.release();
        }

        if (requestManager != null) {
            requestManager.unregisterCallback(this);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive button of the clear dialog (the negative one has no listener): zeroes weekday
        // and period of the first entry to remove the time condition, then reloads from offset 0.
        searchView.setCondition(null);

        Course.CourseSchedule entry = course.getEntries().get(0);
        entry.weekday = 0;
        entry.period = 0;

        loadCourses(true);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            searchView.hideKeyboard();

            Intent intent = new Intent(this, EditCourseActivity.class);
            intent.putExtra("Course", course);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchView.hideKeyboard();
        }

        // Returning false leaves the touch to the list so scrolling still works.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isNameAdapter = currentAdapter == nameAdapter;
        // While the name list is shown and a new search is queued or running, its rows are about
        // to be replaced, so taps are dropped.
        if (isNameAdapter && (searchPending || pendingRequest != null)) {
            return;
        }

        Course item = (Course) parent.getItemAtPosition(position);
        if (item != null && pendingRequest == null) {
            // A name row opens the narrower search for that name; a full row opens the editor.
            Intent intent = new Intent(this, isNameAdapter ? SpecificCourseSearchActivity.class
                    : EditCourseActivity.class);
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
    public void run() {
        String text = searchView.getSearchText();
        // A case-insensitive match with the last searched name means nothing changed: only stop
        // the spinner started by onSearchTextChanged, unless a request still needs it.
        if (text.equalsIgnoreCase(course.name)) { // If search condition is not
                                                  // changed
            if (pendingRequest == null) {
                getTitleBar().hideProgress();
            }
        } else {
            course.name = text;
            searchAdapter.setKeyword(text);

            loadCourses(true);
        }

        searchPending = false;
    }

    @Override
    public void onConditionClick() {
        getClearDialog().show();
    }

    @Override
    public void onSearchTextChanged(CharSequence text) {
        getTitleBar().showProgress();

        if (TextUtils.isEmpty(text)) {
            addButton.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);
        }

        // Removing and reposting restarts the delay: with 1000 ms, keystrokes at 0 ms and 600 ms
        // give a single search at 1600 ms.
        handler.removeCallbacks(this);
        handler.postDelayed(this, SEARCH_DELAY_MS);
        searchPending = true;
    }

    @Override
    public void onStart2(int requestCode) {
    }

    @Override
    public void onResult(int requestCode, MsResponse response) {
        // The manager is shared with other screens; results arriving while no search is
        // outstanding here are ignored.
        if (pendingRequest == null) {
            return;
        }

        switch (requestCode) {
            case 3:
            case 4:
                getTitleBar().hideProgress();

                if (MsResponse.isSuccess(response) && response.data != null) {
                    // Code 3 switches to the name-only list, code 4 to the full list; adapters
                    // only change on success, so a failed search keeps the old rows.
                    if (3 == requestCode && currentAdapter != nameAdapter) {
                        currentAdapter = nameAdapter;
                        listView.setAdapter(nameAdapter);
                    } else if (4 == requestCode && currentAdapter != searchAdapter) {
                        currentAdapter = searchAdapter;
                        listView.setAdapter(searchAdapter);
                    }

                    @SuppressWarnings("unchecked")
                    List<Course> courses = (List<Course>) response.data;
                    if (isRefresh) {
                        currentAdapter.replaceItems(courses);
                    } else {
                        currentAdapter.addItems(courses);
                    }

                    listView.onRefreshComplete();
                    // A page shorter than the page size means no more data, so pull-up is turned
                    // off; with a page size of 20, 12 results leave only pull-down.
                    listView.setMode(courses.size() < settings.getPageSize()
                            ? PullToRefreshBase.Mode.PULL_FROM_START
                            : PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.onRefreshComplete();
                }

                // Cleared on success and failure alike, which re-enables taps.
                pendingRequest = null;
                break;

            default:
                break;
        }
    }

    private ChoiceDialog getClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ChoiceDialog(this);
            clearDialog.setTitle(R.string.course_time_clear);
            clearDialog.setMessage(R.string.course_time_clear_desc).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.yes, this);
        }

        return clearDialog;
    }

    private void loadCourses(boolean refresh) {
        getTitleBar().showProgress();

        // Record refresh state
        isRefresh = refresh;

        int offset = 0;

        // Paging continues after the rows already shown: with 20 rows, the next request uses
        // offset 20.
        if (refresh || currentAdapter == null) {
            offset = 0;
        } else {
            offset = currentAdapter.getCount();
        }

        // Only one search runs at a time; a newer query cancels the older so stale pages do not
        // mix in.
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }

        pendingRequest = requestManager.searchCourses(Course.copyOf(course), offset);
    }
}
