/*
 * Shows a weekly timetable. CourseAdapter turns the manager's courses into CellSpans, merging
 * schedules that match an existing span into one cell, and a CellLayout draws them as a grid of 7
 * columns and periodCount rows, with period numbers down the side and weekday titles across the
 * top. The activity observes CurriculumManager, and each update message triggers one of three
 * things: a course reload, a rebuild of the week titles, or a rebuild of the cells. While the
 * manager has no semester, InitDataTask fetches semester, week and courses from the server, and
 * adding a course or clicking an empty cell does nothing until that data is stored. The title
 * shows the selected week and opens a picker over 25 week titles; tapping a course cell opens its
 * detail, or a chooser when the cell holds several schedules.
 */
package com.lantevik.mianliao.curriculum;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.curriculum.cell.CellAdapter;
import com.lantevik.mianliao.curriculum.cell.CellLayout;
import com.lantevik.mianliao.curriculum.cell.CellLayout.CellSpan;
import com.lantevik.mianliao.curriculum.cell.CellLayout.OnCellClickListener;
import com.lantevik.mianliao.curriculum.search.CourseSearchActivity;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程表主界面
 * 1、使用CellLayout作为基准布局，通过CourseAdapter产生Cell，来填充背景格子及相关课程信息。
 * 2、无课程数据时，向服务器请求初始数据（学期、周数及该学期课程）。
 * 3、使用观察者模式，接收CurriculumManager的课程及周数变化。
 */
public class CurriculumActivity extends BaseActivity implements
        View.OnClickListener, OnCellClickListener, Observer {
    private CurriculumManager courseManager; // 课程模块管理器
    private CourseAdapter adapter;

    private ChoiceDialog weekPicker; // 选择周数
    private String[] weekTitles;
    private int cellColor, cellNumberColor; // 格子背景色、节次数字颜色
    private int cellHeight; // row高度
    private ChoiceDialog courseChooser;    // 选择重复课
    /**
     * Read by computeCellHeight, buildPeriodLabels and the adapter's getRowCount, so the row count
     * of the grid, the labels and the heights always agree.
     */
    private int periodCount = 12; // 时段数，默认12
    private int currentWeek;
    /**
     * Starts at -1, which no DAY_OF_WEEK % 7 value equals, so the first highlightToday call always
     * paints the titles.
     */
    private int today = -1; // 今天的星期数（DAY_OF_WEEK % 7）
    private InitDataTask initDataTask;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_curriculum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 课程表颜色
        Resources res = getResources();
        cellColor = res.getColor(R.color.cur_cell_b);
        cellNumberColor = res.getColor(R.color.cur_color_number);
        cellHeight = computeCellHeight();

        // Indexed by week minus one, so currentWeek and any week passed to setCurrentWeek must lie
        // between 1 and 25.
        weekTitles = new String[25];    // 周数[1,25]
        courseManager = CurriculumManager.getInstance(this);

        currentWeek = courseManager.getSelectedWeek();

        // Cells are built from stored courses before the layout receives the adapter, so the first
        // layout pass already shows them.
        adapter = new CourseAdapter();
        // prepare the first week data
        adapter.rebuildCells(courseManager.getCourses());
        courseManager.addObserver(this);

        CellLayout cl = (CellLayout) findViewById(R.id.cl_course_content);
        cl.setAdapter(adapter);

        cl.setOnCellClickListener(this);

        highlightToday();
        buildPeriodLabels();
        buildWeekTitles();


        // 4、设置交互TitleBar
        getTitleBar().reset();
        // Relies on weekTitles having been filled by buildWeekTitles just above.
        getTitleBar().setClickableTitle(weekTitles[currentWeek - 1], this);
        getTitleBar().setLeftButton(R.drawable.btn_title_bar_addcourse, this);
        getTitleBar().setRightButton(R.drawable.btn_title_bar_course_settings, this);

        // 3、校验所有课程数据信息
        ensureCourseData(false);
    }

    private int computeCellHeight() {
        Resources res = getResources();
        int defalutHeight = res.getDimensionPixelSize(R.dimen.title_bar_height);
        defalutHeight += res.getDimensionPixelSize(R.dimen.cur_header_height);
        // Height left for the rows: the screen height minus the title bar and the weekday header.
        int l = getResources().getDisplayMetrics().heightPixels - defalutHeight;
        defalutHeight = getResources().getDimensionPixelSize(R.dimen.cur_cell_height);
        // 使高度填满整个屏幕，如果原始定义高度的所有格子超出屏幕高度，将使用原始值
        if ((defalutHeight + 1) * periodCount < l) {
            // Each row takes cellHeight plus one pixel. Example: screen 1920, bar 96, header 48
            // gives 1776; with a defined cell of 100, 101 * 12 = 1212 < 1776, so this returns 1776
            // / 12 - 1 = 147.
            return (l / periodCount) - 1;
        } else return defalutHeight;
    }

    /**
     * 校验是否已获取到所有课程数据信息，如果没有且线程未运行，则执行初始化任务，
     * 同步所有课程信息至本地。
     *
     * @param tip 初始化任务运行中时是否提示
     * @return 是否已有课程数据
     */
    private boolean ensureCourseData(boolean tip) {
        boolean success = false;
        int s = courseManager.getSemester();
        // A positive semester is taken as proof that the initial data has been stored.
        if (s > 0) {
            success = true;
        } else if (initDataTask == null) {
            // InitDataTask stores itself in initDataTask during onPreExecute, which stops a second
            // task from starting while one runs.
            new InitDataTask().executeTask();
        } else if (tip) {
            showToast(R.string.course_tst_get_init_data);
        }
        // Still false right after a task starts, so the caller's action is dropped and the user
        // must try again once data has arrived.
        return success;
    }

    private void highlightToday() {
        // highlight the week title of today
        LinearLayout weekLL = (LinearLayout) findViewById(R.id.ll_weekday);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so modulo 7 gives Sunday 1, Monday 2
        // and so on, with Saturday 0.
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        if (today != d) {
            today = d;
            TextView title;
            int num;
            for (int i = 0; i < 7; i++) {
                title = (TextView) weekLL.getChildAt(i);
                num = cellNumberColor;
                // Maps child index to the same scale: i = 0 gives 2 (Monday), i = 5 gives 0
                // (Saturday), i = 6 gives 1 (Sunday).
                d = (i + 2) % 7;
                if (d == today) {
                    title.setBackgroundResource(R.drawable.bg_week_day_today);
                    // Today's title gets the highlight drawable in place of the stripe and uses -1
                    // as its text color.
                    num = -1;
                } else if (i % 2 == 0) {
                    // The other days alternate: columns with even index get the cell color, and
                    // the rest get no background.
                    title.setBackgroundColor(cellColor);
                } else {
                    title.setBackgroundResource(0);
                }
                title.setTextColor(num);
            }
        }
    }

    private void buildPeriodLabels() {
        LinearLayout pl = (LinearLayout) findViewById(R.id.ll_period);
        // 绘制节次
        TextView t;
        // Labels match the grid rows at cellHeight plus one pixel each, except the last, which is
        // one pixel shorter.
        int h = cellHeight + 1;
        for (int i = 1; i <= periodCount; i++) {
            t = (TextView) getLayoutInflater().inflate(R.layout.item_period_number, null);
            t.setText(String.valueOf(i));
            // Odd-numbered periods are tinted, so the label column is striped like the weekday
            // header.
            if ((i & 1) == 1) {
                t.setBackgroundColor(cellColor);
            }
            if (i == periodCount) h--;
            pl.addView(t, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, h));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep calling update on a destroyed activity.
        courseManager.deleteObserver(this);
    }

    @Override
    public void onCellClick(int row, int column) {
        // The search screen opens only once a semester exists; the clicked row and column go to
        // the Course constructor.
        if (ensureCourseData(true)) {
            Intent i = new Intent(this, CourseSearchActivity.class);
            Course c = new Course(courseManager.getSemester(), row, column, column);
            i.putExtra("Course", c);

            startActivity(i);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // 从CourseView触发
        if (v.getTag() != null
                && v.getTag() instanceof ArrayList) {
            // This tag is set by CourseAdapter.getView to the list of schedules merged into that
            // cell.
            ArrayList<CourseSchedule> cs = (ArrayList<CourseSchedule>) v.getTag();
            int acs = cs.size();

            // One schedule opens its detail directly; several open a chooser listing their names,
            // handled by CourseChoiceListener; an empty list does nothing.
            if (acs == 1) {
                openCourseDetail(cs.get(0));
            } else if (acs > 1) {
                String[] names = new String[acs];
                for (int i = 0; i < acs; i++) {
                    names[i] = cs.get(i).getName();
                }
                getCourseChooser().setItems(
                        names,
                        new CourseChoiceListener(this, cs)
                ).show();
            }
        } else {
            // 从之外
            switch (v.getId()) {
                case R.id.tv_title:        // 选择周数
                    showWeekPicker();
                    break;
                case R.id.btn_left:        // 添加课程
                    // Adding needs a semester; the new Course is built from that semester alone.
                    if (ensureCourseData(true)) {
                        Intent i = new Intent(getApplicationContext(),
                                CourseSearchActivity.class);
                        Course c = new Course(courseManager.getSemester());
                        i.putExtra("Course", c);
                        startActivity(i);
                    }
                    break;
                case R.id.btn_right:        // 设置页
                    Intent intent = new Intent(getApplicationContext(),
                            CourseSettingsActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    // 点击直接打开
    void openCourseDetail(CourseSchedule cs) {
        // 查看详情
        Intent i = new Intent(CurriculumActivity.this,
                CourseActivity.class);
        i.putExtra("Course", cs.getCourse());
        // The schedule key is built for currentWeek, the week shown in the title.
        i.putExtra("schedule", CourseHelper.slotKey(cs,
                currentWeek));
        startActivity(i);
    }

    // 周数选择
    private void showWeekPicker() {
        // Created once; later calls reuse the same dialog and items.
        if (weekPicker == null) {
            weekPicker = new ChoiceDialog(this);
            weekPicker.setItems(weekTitles, new WeekPickListener(this));
            weekPicker.setNegativeButton(android.R.string.cancel, null);
        }

        // Set on every show, because the selected week may have changed since the dialog was
        // created.
        weekPicker.setTitle(weekTitles[currentWeek - 1]);
        weekPicker.show();
    }

    //设置当前周数字
    final void setCurrentWeek(int week) {
        // Does nothing when the week is unchanged; otherwise updates the title and stores the week
        // in the manager.
        if (currentWeek != week) {
            currentWeek = week;
            getTitleBar().setTitle(weekTitles[week - 1]);
            courseManager.setSelectedWeek(week);
        }
    }

    private void buildWeekTitles() {
        int c = courseManager.getCurrentWeek();
        for (int i = 1; i <= weekTitles.length; i++) {
            // The manager's current week gets the cur_current_week text and every other week the
            // numbered text; for example, with current week 3, only index 2 differs.
            weekTitles[i - 1] = (i == c) ? getString(
                    R.string.cur_current_week, i) : getString(
                    R.string.cur_title_num_week, i);
        }
    }

    private ChoiceDialog getCourseChooser() {
        if (courseChooser == null) {
            courseChooser = new ChoiceDialog(this);
            courseChooser.setTitle(R.string.cur_choose_course);
        }
        return courseChooser;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof CurriculumManager) {
            // 刷新课程
            if ("type_refresh_course".equals(data)) {
                // The semester is read now and captured, so the task later checks it against the
                // manager's value.
                new LoadCoursesTask(courseManager.getSemester()).executeTask();
            } else if ("type_update_week".equals(data)) {
                // 周数变化，更新标题
                buildWeekTitles();
                // Titles are rebuilt because the manager's current week moved, while the selected
                // week stays as it is.
                getTitleBar().setTitle(weekTitles[currentWeek - 1]);
            } else {
                // Any other message rebuilds all cells from the manager's courses and tells the
                // layout to redraw.
                adapter.rebuildCells(courseManager.getCourses());
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * 重新获取指定学期的课程并更新至本地。
     */
    private class LoadCoursesTask extends BaseAsyncTask<Void, Void, MsResponse> {
        /**
         * The semester this reload was started for, compared again once the response arrives.
         */
        private int semester;

        public LoadCoursesTask(int semester) {
            super();
            this.semester = semester;
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            // 重新获取服务器数据
            MsResponse resp = ApiClient.request(
                    getApplicationContext(), ApiUrls.SEMESTER_COURSES,
                    "semester=" + semester);
            // Local data is written only when the manager's semester still equals the captured
            // one; otherwise the response is returned unchanged.
            if (MsResponse.isSuccess(resp)
                    && semester == courseManager.getSemester()) {
                try {
                    JSONArray data = new JSONArray(resp.message);
                    // update local data
                    int l = data.length();
                    JSONObject jo;
                    Course c;
                    // Courses are cleared only after the body has parsed as an array, so a
                    // malformed body leaves the stored courses in place.
                    courseManager.clearCourses();
                    for (int i = 0; i < l; i++) {
                        jo = data.optJSONObject(i);
                        c = Course.fromJson(jo);
                        // Entries that Course.fromJson turns into null are skipped; the others are
                        // added.
                        if (c != null) {
                            courseManager.addCourse(c, false);
                        }
                    }
                } catch (JSONException e) {
                    // Overwrites the response code that onPostExecute passes to isSuccess and to
                    // the error message.
                    resp.code = 22;
                }
            }
            return resp;
        }

        @Override
        protected void onPostExecute(MsResponse resp) {
            getTitleBar().hideProgress();
            if (MsResponse.isSuccess(resp)) {
                // The manager is told of the change; this activity is among its observers.
                courseManager.notifyCoursesChanged();
            } else {
                showToast(MsResponse.buildErrorMessage(
                        getApplicationContext(),
                        R.string.course_tst_failed_get_init_data, resp.code));
            }
        }
    }

    /**
     * 加载初始数据（学期、周数及该学期所有课程）。当用户未获取任何课程数据时，需要进行此任务。
     */
    private class InitDataTask extends BaseAsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();

            // Set here and cleared in onPostExecute, so ensureCourseData sees a running task.
            initDataTask = this;
        }

        /**
         * 从服务器获取学期数semester及周数，再获取该学期的课程，并更新至本地缓存
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int c = -1;
            // 获取semester数
            MsResponse resp = ApiClient.request(
                    getApplicationContext(), ApiUrls.SEMESTER_INFO, "");
            int s = 0, week = 0;

            // A first-request code other than 1 is returned as it is and shown in the error toast.
            if (resp.code != 1) {
                c = resp.code;
            } else {
                try {
                    JSONObject jo = new JSONObject(resp.message);
                    s = jo.optInt("semester");
                    week = jo.optInt("week");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optInt gives 0 for a missing or non-numeric field, and a JSON error leaves both
                // values at 0, so every such case ends as PARSE_FAILED before courses are
                // requested.
                if (s == 0 || week == 0) {
                    c = MsResponse.PARSE_FAILED;
                } else {
                    // 依据参数获取课程
                    resp = ApiClient.request(getApplicationContext(), ApiUrls.SEMESTER_COURSES,
                            "semester=" + s);
                    if (resp.code != 1) {
                        c = resp.code;
                    } else {
                        try {
                            JSONArray ja = new JSONArray(resp.message);
                            JSONObject jo;
                            int l = ja.length();
                            ArrayList<Course> courses = new ArrayList<Course>();
                            if (l > 0) {
                                for (int i = 0; i < l; i++) {
                                    // getJSONObject throws on an entry that is not an object, so
                                    // the whole list is dropped and nothing is stored.
                                    jo = ja.getJSONObject(i);
                                    courses.add(Course.fromJson(jo));
                                }
                            }
                            // Semester, week and courses are stored in one call, only after every
                            // entry has parsed.
                            courseManager.initCourses(s, week, courses);
                            c = resp.code;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            c = MsResponse.PARSE_FAILED;
                        }
                    }
                }
            }
            return c;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (getTitleBar() != null)
                getTitleBar().hideProgress();
            // 1 is the success code that doInBackground copies from the second response.
            if (result == 1) {
                // 更新周数
                buildWeekTitles();
                // setCurrentWeek changes the title only when the week differs, so the next line
                // sets it anyway to show the rebuilt title text.
                setCurrentWeek(courseManager.getSelectedWeek());
                getTitleBar().setTitle(weekTitles[currentWeek - 1]);

                courseManager.notifyCoursesChanged();
            } else {
                showToast(MsResponse.buildErrorMessage(
                        getApplicationContext(),
                        R.string.course_tst_failed_get_init_data, result));
            }
            // Cleared on success and on failure alike, so a later ensureCourseData can start a new
            // attempt.
            initDataTask = null;
        }
    }

    /**
     * Supplies the CellLayout with one view per merged span, together with the grid's size and row
     * height.
     */
    private class CourseAdapter extends CellAdapter {
        /**
         * The position of each span in this list is its adapter position.
         */
        private ArrayList<CellSpan> cells;
        /**
         * Schedules drawn in each span; the newest merged schedule comes first.
         */
        private HashMap<CellSpan, ArrayList<CourseSchedule>> cellCourses;

        public CourseAdapter() {
            super();
            cells = new ArrayList<CellSpan>();
            cellCourses = new HashMap<CellSpan, ArrayList<CourseSchedule>>();
        }

        /**
         * 重建课程表。聚合时间重叠的课程段，合并生成新的CellSpan，避免重叠绘制。
         *
         * @param data 所有课程
         */
        private void rebuildCells(SparseArray<Course> data) {
            // Both collections are emptied, so each call rebuilds every cell from the data passed
            // in.
            cellCourses.clear();
            cells.clear();

            int l = data.size();
            ArrayList<CellSpan> tcs = new ArrayList<CellSpan>();
            CellSpan cs;
            ArrayList<CourseSchedule> cnl;
            for (int i = 0; i < l; i++) {
                ArrayList<CourseSchedule> cl = data.valueAt(i).getSchedules();
                for (CourseSchedule c : cl) {
                    tcs.clear();
                    // 寻找可聚合的相同课程，合并CellSpan，不查询则将产生重叠绘制
                    for (CellSpan temp : cells) {
                        // Collects every existing span for which this schedule's matches check
                        // returns true.
                        if (c.matches(temp))
                            tcs.add(temp);
                    }

                    cs = new CellSpan();
                    cs.column = c.weekday;
                    cs.startRow = c.startPeriod;
                    cs.endRow = c.endPeriod;
                    cnl = new ArrayList<CourseSchedule>();
                    cnl.add(c);

                    // 移除被聚合的CellSpan，合并课程并扩展绘制范围
                    for (CellSpan temp : tcs) {
                        // Example: span M holds [A]; B matches M, so M is removed, B's list
                        // becomes [B, A], and B's new span is extended by M's column and rows.
                        cells.remove(temp);
                        // 合并ArrayList
                        cnl.addAll(cellCourses.remove(temp));
                        // 视图绘制范围扩展
                        cs.extend(temp.column, temp.startRow, temp.endRow);
                    }
                    cells.add(cs);
                    cellCourses.put(cs, cnl);
                }
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.course_item, parent, false);
            }

            CellSpan span = cells.get(position);
            ArrayList<CourseSchedule> cs = cellCourses.get(span);
            CourseSchedule current = null;
            // 优先显示本周有课的课程，否则显示最后一门
            for (CourseSchedule temp : cs) {
                current = temp;
                if (CourseHelper.isWeekBitSet(temp.weeks, currentWeek)) {
                    break;
                }
            }

            // 多门课程时显示折叠标记
            CourseView cv = ((CourseView) v);
            cv.setShowFold(cs.size() > 1);
            // Closed state comes from allWeeksBefore on the chosen schedule's weeks and
            // currentWeek.
            cv.setCourseClosed(CourseHelper.allWeeksBefore(current.weeks, currentWeek));

            // The course_item background must be a GradientDrawable, or this cast throws.
            GradientDrawable d = (GradientDrawable) v.getBackground();
            // A color derived from the course name's hash is used when the week bit is set;
            // otherwise the fixed color 856756497 is used.
            d.setColor(CourseHelper.isWeekBitSet(current.weeks, currentWeek) ? CourseHelper.colorFor(current.getCourse().name.hashCode()) : 856756497);
            // The tag carries the whole merged list, which onClick reads to open a detail or the
            // chooser.
            cv.setTag(cs);
            cv.setText(current.getName());
            // 单击查看课程
            v.setOnClickListener(CurriculumActivity.this);
            return v;
        }

        @Override
        public CellSpan getCellSpan(int position) {
            return cells.get(position);
        }

        @Override
        public int getColumnCount() {
            // Seven columns, one for each weekday title in highlightToday.
            return 7;
        }

        @Override
        public int getRowCount() {
            return periodCount;
        }

        @Override
        public int getRowHeight() {
            return cellHeight;
        }
    }
}
