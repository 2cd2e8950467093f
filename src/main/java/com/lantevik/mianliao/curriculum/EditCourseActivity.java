/*
 * Lets the user fill in a course's name, teacher, one shared classroom and a list of weekly times,
 * then posts them to the server. onCreate works on a copy of the intent's course, or on a blank
 * one for the current semester, and builds one PeriodRow view per schedule. Each row keeps its own
 * weekday, period range and week mask, which are set through a wheel dialog and a grid dialog.
 * handleClick checks that every field is filled and that every pair of rows is free of overlap,
 * turns the rows into JSON and starts a SaveTask. While saveTask is non-null, further saves are
 * ignored.
 */
package com.lantevik.mianliao.curriculum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 手动添加或编辑课程：名称、教师、教室，以及若干上课时间（星期、节次、周次）。
 * Extra "Course": a course to edit (its id set) or a new one (id 0; its name and first time, if
 * any, are taken as they are). Saving sends the course to the server, which joins the user to it;
 * the saved course goes to the timetable and back to the caller as the result extra "Course".
 */
public class EditCourseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper bound of both period wheels in choosePeriods, so any start or end picked there lies in
     * 1..12.
     */
    private static final int PERIOD_COUNT = 12;

    /**
     * A parcel-made copy of the intent's course, so edits here leave the caller's object
     * untouched; only its id and semester go into the request.
     */
    private Course course;
    private EditText nameEdit;
    private EditText teacherEdit;
    private EditText roomEdit;
    private LinearLayout container;
    /**
     * Kept in step with the child views of container by addRow and the delete button; handleClick
     * reads only this list, not the views.
     */
    private final ArrayList<PeriodRow> rows = new ArrayList<PeriodRow>();
    /**
     * Non-null only while a save request runs; handleClick returns at once while it is set, and
     * SaveTask.onPostExecute resets it.
     */
    private SaveTask saveTask;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_edit_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course given = getIntent().getParcelableExtra("Course");
        course = given != null ? Course.copyOf(given)
                : new Course(CurriculumManager.getInstance(this).getSemester());
        // A course given without a valid semester (0 or less) takes the manager's current
        // semester, which is then sent with the save.
        if (course.semester <= 0) {
            course.semester = CurriculumManager.getInstance(this).getSemester();
        }

        getTitleBar().setTitle(course.id > 0 ? R.string.cur_edit_course : R.string.course_manual_add, null);
        getTitleBar().setRightButton(R.string.prof_save, new EditCourseClickListener2(this));

        nameEdit = (EditText) findViewById(R.id.et_name);
        teacherEdit = (EditText) findViewById(R.id.et_teacher);
        roomEdit = (EditText) findViewById(R.id.et_room);
        container = (LinearLayout) findViewById(R.id.ll_container);
        findViewById(R.id.btn_add_period).setOnClickListener(this);

        nameEdit.setText(course.name);
        teacherEdit.setText(course.teacher);
        // One room field serves all times, so the first schedule with a non-empty classroom fills
        // it; an empty string leaves the length at 0 and lets a later schedule's room be used.
        for (CourseSchedule schedule : course.getSchedules()) {
            if (roomEdit.length() == 0 && schedule.classroom != null) {
                roomEdit.setText(schedule.classroom);
            }
            addRow(schedule.weekday, schedule.periodStart, schedule.periodEnd, schedule.weeks);
        }
        // A course with no schedules still gets one blank row to fill in.
        if (rows.isEmpty()) {
            addRow(0, 0, 0, 0);
        }
    }

    /**
     * Appends the row to the list and its view to the container in the same order.
     */
    private void addRow(int weekday, int start, int end, int weeks) {
        PeriodRow row = new PeriodRow(weekday, start, end, weeks);
        rows.add(row);
        container.addView(row.view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_period) {
            addRow(0, 0, 0, 0);
        }
    }

    /**
     * Saves the course: every field filled and no two times overlapping, else a toast says so.
     */
    void handleClick() {
        // Blocks a second tap from sending the course again while the first request is still
        // pending.
        if (saveTask != null) {
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String teacher = teacherEdit.getText().toString().trim();
        String room = roomEdit.getText().toString().trim();
        // Every row needs a weekday and start period chosen, an end not before the start and at
        // least one week bit; a row left blank (all zeros) fails this, so an untouched extra row
        // blocks saving until it is deleted.
        boolean filled = name.length() > 0 && teacher.length() > 0 && room.length() > 0
                && !rows.isEmpty();
        for (PeriodRow row : rows) {
            filled &= row.weekday > 0 && row.start > 0 && row.end >= row.start && row.weeks != 0;
        }
        if (!filled) {
            showToast(R.string.course_tst_fill_all_field);
            return;
        }
        // Each pair is tested once. For example, Monday periods 1–2 in weeks 1–8 and Monday
        // periods 2–3 in week 5 clash, and a toast is shown.
        for (int i = 0; i < rows.size(); i++) {
            for (int j = i + 1; j < rows.size(); j++) {
                if (rows.get(i).overlaps(rows.get(j))) {
                    showToast(R.string.course_tst_period_overlapped);
                    return;
                }
            }
        }

        // The single room field is written into every schedule, along with each row's own time and
        // weeks.
        JSONArray schedules = new JSONArray();
        try {
            for (PeriodRow row : rows) {
                JSONObject item = new JSONObject();
                item.put("classroom", room);
                item.put("weeks", row.weeks);
                item.put("weekday", row.weekday);
                item.put("period_start", row.start);
                item.put("period_end", row.end);
                schedules.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        // Form body. course_id is 0 for a new course and the existing id for an edit. Text values
        // are URL-encoded so that an & or = in a name does not split the parameters; for example,
        // A&B is sent as A%26B.
        String params = "course_id=" + course.id + "&semester=" + course.semester
                + "&name=" + encode(name) + "&teacher=" + encode(teacher)
                + "&schedules=" + encode(schedules.toString());
        saveTask = new SaveTask(params);
        saveTask.executeTask();
    }

    /**
     * UTF-8 is a charset every Java platform must support, so in practice the raw-value fallback
     * is not reached.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * One time of the course in the list: its weekday and periods, its weeks, and a delete
     * button.
     */
    private class PeriodRow implements View.OnClickListener {
        final View view;
        final TextView periodView;
        final TextView weeksView;
        /**
         * In weekday, start, end and weeks, 0 means not chosen yet; show() displays a prompt for
         * that, and handleClick rejects it.
         */
        int weekday;
        int start;
        int end;
        int weeks;

        PeriodRow(int weekday, int start, int end, int weeks) {
            this.weekday = weekday;
            this.start = start;
            this.end = end;
            this.weeks = weeks;
            // Inflating against container without attaching it gives the view the container's
            // layout params; addRow attaches it afterwards.
            view = getLayoutInflater().inflate(R.layout.item_course_period, container, false);
            periodView = (TextView) view.findViewById(R.id.tv_period);
            weeksView = (TextView) view.findViewById(R.id.tv_weeks);
            periodView.setOnClickListener(this);
            weeksView.setOnClickListener(this);
            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            show();
        }

        void show() {
            periodView.setText(weekday > 0 && start > 0
                    ? CourseHelper.weekdayDesc(weekday) + " " + CourseHelper.periodDesc(start, end)
                    : getString(R.string.course_choose_periods));
            weeksView.setText(weeks != 0 ? CourseHelper.weekDesc(weeks)
                    : getString(R.string.course_choose_weeks));
        }

        /**
         * Period ranges are closed intervals, so 1–2 and 3–4 don't clash but 1–3 and 3–4 do. The
         * rows must also be on the same weekday and share at least one week bit.
         */
        boolean overlaps(PeriodRow other) {
            return weekday == other.weekday && start <= other.end && other.start <= end
                    && (weeks & other.weeks) != 0;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_period:
                    choosePeriods();
                    break;
                case R.id.tv_weeks:
                    chooseWeeks();
                    break;
                case R.id.btn_delete:
                    // Removes the row from both the list and the layout; deleting the last row is
                    // allowed, and handleClick then rejects the empty list.
                    rows.remove(this);
                    container.removeView(view);
                    break;
                default:
                    break;
            }
        }

        private void choosePeriods() {
            View picker = getLayoutInflater().inflate(R.layout.course_period_picker, null);
            // Wheel position i stands for weekday i + 1, matching the +1 applied when OK is
            // pressed.
            String[] weekdays = new String[7];
            for (int i = 0; i < weekdays.length; i++) {
                weekdays[i] = CourseHelper.weekdayDesc(i + 1);
            }
            final WheelView dayWheel = (WheelView) picker.findViewById(R.id.wv_week_day);
            ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(EditCourseActivity.this, weekdays);
            dayAdapter.setItemResource(R.layout.wheel_item_period);
            dayWheel.setViewAdapter(dayAdapter);
            final WheelView startWheel = (WheelView) picker.findViewById(R.id.wv_period_start);
            final WheelView endWheel = (WheelView) picker.findViewById(R.id.wv_period_end);
            for (WheelView wheel : new WheelView[] {startWheel, endWheel}) {
                NumericWheelAdapter periods = new NumericWheelAdapter(EditCourseActivity.this, 1, PERIOD_COUNT, null);
                periods.setItemResource(R.layout.wheel_item_period);
                wheel.setViewAdapter(periods);
            }
            // Unset values (0) open the wheels at their first item. The end wheel opens no earlier
            // than the start, so start 3 with end 0 opens at period 3.
            dayWheel.setCurrentItem(Math.max(0, weekday - 1));
            startWheel.setCurrentItem(Math.max(0, start - 1));
            endWheel.setCurrentItem(Math.max(0, Math.max(start, end) - 1));

            ChoiceDialog dialog = new ChoiceDialog(EditCourseActivity.this);
            dialog.setTitle(R.string.course_choose_periods);
            dialog.setView(picker).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            weekday = dayWheel.getCurrentItem() + 1;
                            start = startWheel.getCurrentItem() + 1;
                            // End is clamped to at least the start, so choosing start 5 and end 2
                            // stores periods 5–5.
                            end = Math.max(start, endWheel.getCurrentItem() + 1);
                            show();
                        }
                    });
            dialog.show();
        }

        private void chooseWeeks() {
            final GridView grid = (GridView) getLayoutInflater().inflate(R.layout.course_weeks_picker, null);
            // Grid position i stands for week i + 1, for weeks 1..MAX_WEEK.
            String[] numbers = new String[CurriculumManager.MAX_WEEK];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = String.valueOf(i + 1);
            }
            grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            grid.setAdapter(new ArrayAdapter<String>(EditCourseActivity.this, R.layout.gv_item_week, numbers));
            // Pre-checks the cells whose week bits are already set in the row's mask.
            for (int i = 0; i < numbers.length; i++) {
                grid.setItemChecked(i, CourseHelper.isWeekBitSet(weeks, i + 1));
            }

            ChoiceDialog dialog = new ChoiceDialog(EditCourseActivity.this);
            dialog.setTitle(R.string.course_choose_weeks);
            dialog.setView(grid).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            SparseBooleanArray checked = grid.getCheckedItemPositions();
                            int chosen = 0;
                            // The mask is rebuilt from scratch, so unchecked weeks are dropped;
                            // checking nothing gives 0, which show() displays as a prompt and
                            // handleClick rejects.
                            for (int i = 0; i < CurriculumManager.MAX_WEEK; i++) {
                                if (checked.get(i)) {
                                    chosen = CourseHelper.setWeekBit(chosen, i + 1);
                                }
                            }
                            weeks = chosen;
                            show();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Sends the course; on success it joins the timetable and the screen closes with it.
     */
    private class SaveTask extends BaseAsyncTask<Void, Void, MsResponse> {
        private final String params;

        SaveTask(String params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected MsResponse doInBackground(Void... p) {
            // Runs off the main thread with the application context and the form body prepared by
            // handleClick.
            return ApiClient.request(getApplicationContext(), ApiUrls.COURSE_SAVE, params);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            getTitleBar().hideProgress();
            // Cleared before the result is examined, so a failed save can be retried with the same
            // button.
            saveTask = null;
            // A save counts only if the response reports success and carries a JSON object;
            // fromJson returns null only for a null object.
            Course saved = MsResponse.isSuccess(response) && response.getResponseJson() != null
                    ? Course.fromJson(response.getResponseJson()) : null;
            if (saved == null) {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.course_tst_failed_join_course,
                        MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code));
                return;
            }
            CurriculumManager manager = CurriculumManager.getInstance(getApplicationContext());
            // Checked before addCourse so the toast can tell an update of a known course from a
            // newly joined one.
            boolean joined = manager.hasCourse(saved.id);
            manager.addCourse(saved);
            showToast(joined ? R.string.course_tst_course_updated : R.string.course_tst_course_joint);
            // The server's version of the course, with its assigned id, goes back to the caller.
            setResult(RESULT_OK, new Intent().putExtra("Course", saved));
            finish();
        }
    }
}
