/*
 * Robolectric tests of course search. The search is opened either from a tap on a timetable cell
 * or with a Course given as the search condition. Courses are found by time or by typed text, then
 * joined and left from the result rows. Each row shows a Join or Leave action, or a progress bar
 * while the request runs. Every change is checked against the server's stored ids and against the
 * open timetable, which updates without being reopened. A course at the same time as one already
 * joined stays unjoined.
 */
package com.lantevik.mianliao.curriculum.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.data.Course;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CourseSearchActivityTest extends ChatTestCase {

    private CurriculumActivity openTimetable(String account) {
        logIn(account);
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        // Waits for the title rather than for grid cells, because carol starts with no joined
        // courses and her grid may have no cells.
        waitFor(() -> textOf(grid, R.id.tv_title).equals("Week 5 (this week)"));
        return grid;
    }

    /** Taps the timetable's cell of the weekday (1 Monday) and period. */
    private static void tapCell(CurriculumActivity grid, int weekday, int period) {
        View cells = grid.findViewById(R.id.cl_course_content);
        // The grid is taken as 7 columns and 12 rows, and the tap lands in the centre of a cell.
        // For weekday 1, period 1 on a 700 × 1200 grid, x = 0.5 × 700 / 7 = 50 and y = 0.5 × 1200
        // / 12 = 50.
        float x = (weekday - 0.5f) * cells.getWidth() / 7;
        float y = (period - 0.5f) * cells.getHeight() / 12;
        long time = SystemClock.uptimeMillis();
        // A down event followed 50 ms later by an up event at the same point forms a tap.
        cells.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private CourseSearchActivity openSearch(Course condition) {
        return Robolectric.buildActivity(CourseSearchActivity.class,
                new Intent(app, CourseSearchActivity.class).putExtra("Course", condition)).setup().get();
    }

    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The names of the courses listed. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only items that are Course objects count, so the list must show exactly the expected
            // names in this order.
            if (list.getItemAtPosition(i) instanceof Course) {
                names.add(((Course) list.getItemAtPosition(i)).name);
            }
        }
        return names;
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Course && ((Course) list.getItemAtPosition(i)).name.equals(name)) {
                return i;
            }
        }
        // Failing with the course's name makes a missing row clear in the test report.
        throw new AssertionError(name + " isn't listed");
    }

    /** The list's row of the course, as the list shows it. */
    private static View row(ListView list, String name) {
        return list.getAdapter().getView(position(list, name), null, list);
    }

    private static String action(ListView list, String name) {
        View row = row(list, name);
        // "..." stands for the progress bar, so waitFor can tell a running request from a settled
        // Join or Leave.
        return row.findViewById(R.id.pb_course_action).getVisibility() == View.VISIBLE ? "..."
                : ((TextView) row.findViewById(R.id.tv_course_action)).getText().toString();
    }

    private static void search(CourseSearchActivity screen, String text) {
        typeText(screen, R.id.et_search_content, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the search waits for typing to pause
    }

    private String joined(String account) {
        // Returns the server's joined ids as JSON text, for example "[1]" once carol has joined
        // Advanced Mathematics.
        return server.store().user(account).optJSONArray("course_ids").toString();
    }

    @Test
    public void coursesFoundByTimeOrByNameAreJoinedAndLeft() {
        CurriculumActivity grid = openTimetable("carol");
        tapCell(grid, 1, 1);
        tapCell(grid, 1, 1);
        // The search built from the timetable's started intent lists the courses held at Monday,
        // period 1.
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        ListView found = list(search, R.id.ptrlv_search_courses);
        waitFor(() -> names(found).equals(List.of("Advanced Mathematics", "Digital Circuits")));

        // Tapping a result opens SpecificCourseSearchActivity, which lists the courses of that
        // name.
        found.performItemClick(row(found, "Advanced Mathematics"), position(found, "Advanced Mathematics"), 0);
        SpecificCourseSearchActivity ofName = Robolectric.buildActivity(SpecificCourseSearchActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView courses = list(ofName, R.id.ptrlv_search_specific_courses);
        waitFor(() -> names(courses).equals(List.of("Advanced Mathematics")));
        assertEquals("Join", action(courses, "Advanced Mathematics"));
        // Joining turns the action into Leave, stores id 1 on the server and adds the course to
        // the open grid.
        row(courses, "Advanced Mathematics").findViewById(R.id.tv_course_action).performClick();
        waitFor(() -> action(courses, "Advanced Mathematics").equals("Leave"));
        assertEquals("[1]", joined("carol"));
        waitFor(() -> shown(grid.findViewById(R.id.cl_course_content), "Advanced Mathematics") != null);

        // Typing "math" replaces the results found by time with matches for the text. The row
        // already shows Leave, because the join made on the other screen is known here.
        search(search, "math");
        waitFor(() -> names(found).equals(List.of("Advanced Mathematics")));
        assertEquals("Leave", action(found, "Advanced Mathematics"));
        row(found, "Advanced Mathematics").findViewById(R.id.tv_course_action).performClick();
        waitFor(() -> action(found, "Advanced Mathematics").equals("Join"));
        assertEquals("[]", joined("carol"));
        waitFor(() -> shown(grid.findViewById(R.id.cl_course_content), "Advanced Mathematics") == null);
    }

    @Test
    public void clearingTheTimeFindsCoursesOfAnyTime() {
        openTimetable("carol");
        // With the time condition set to Monday period 1, "prof" finds only the two courses held
        // in that slot.
        CourseSearchActivity search = openSearch(new Course(202501, 1, 1, 1));
        ListView found = list(search, R.id.ptrlv_search_courses);
        search(search, "prof");
        waitFor(() -> names(found).equals(List.of("Advanced Mathematics", "Digital Circuits")));

        // Confirming the condition dialog clears the time, so the same text now finds four courses
        // across all times.
        search.findViewById(R.id.tv_search_condition).performClick();
        confirmDialog();
        waitFor(() -> names(found).equals(
                List.of("Advanced Mathematics", "Linear Algebra", "Digital Circuits", "Probability")));
    }

    @Test
    public void aCourseAtTheTimeOfAJoinedOneIsNotJoined() throws Exception {
        // carol's own reading group meets on Wednesdays in period 4, as Advanced Mathematics does.
        JSONObject carol = server.store().user("carol");
        carol.put("custom_courses", new JSONArray().put(new JSONObject("{\"id\":1001,\"semester\":202501,"
                + "\"name\":\"Reading Group\",\"teacher\":\"Carol\",\"schedules\":[{\"classroom\":\"L1\","
                + "\"weeks\":1,\"weekday\":3,\"period_start\":4,\"period_end\":4}]}")));
        carol.put("course_ids", new JSONArray().put(1001));
        CurriculumActivity grid = openTimetable("carol");
        // The condition carries only the semester, so the typed text alone picks the courses.
        CourseSearchActivity search = openSearch(new Course(202501));
        ListView found = list(search, R.id.ptrlv_search_courses);
        search(search, "math");
        waitFor(() -> names(found).equals(List.of("Advanced Mathematics")));

        // Advanced Mathematics also meets on Wednesday in period 4, so joining it clashes with the
        // reading group. The action settles back on Join, the ids stay "[1001]" and the grid does
        // not show the course.
        row(found, "Advanced Mathematics").findViewById(R.id.tv_course_action).performClick();
        waitFor(() -> action(found, "Advanced Mathematics").equals("Join"));
        assertEquals("[1001]", joined("carol"));
        assertNull(shown(grid.findViewById(R.id.cl_course_content), "Advanced Mathematics"));
    }
}
