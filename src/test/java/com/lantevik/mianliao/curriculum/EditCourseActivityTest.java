/*
 * Robolectric tests of the course editor. They add a course whose name was typed into the course
 * search, edit an existing course from its page and pass the result back, and refuse a course
 * whose times overlap. The editor shows each of a course's times as a row in ll_container, and
 * each row opens dialogs for the weekday and periods and for the weeks. Saving checks the fields,
 * sends the course to the test server, shows a toast with the outcome and finishes the editor. A
 * refused save stays on the screen and sends nothing.
 */
package com.lantevik.mianliao.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.search.CourseSearchActivity;
import com.lantevik.mianliao.data.Course;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

public class EditCourseActivityTest extends ChatTestCase {

    /**
     * Waits until the grid has at least one course cell, so CurriculumManager holds alice's
     * courses before the editor reads them.
     */
    private CurriculumActivity openTimetable() {
        logIn("alice");
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount() > 0);
        return grid;
    }

    private static EditCourseActivity open(Intent intent) {
        // The intent is either the one another activity started or one built directly by the test.
        return Robolectric.buildActivity(EditCourseActivity.class, intent).setup().get();
    }

    /** The time row at index of the course's times. */
    private static View time(EditCourseActivity editor, int index) {
        // Rows are the children of ll_container, in the order of the course's times.
        return ((ViewGroup) editor.findViewById(R.id.ll_container)).getChildAt(index);
    }

    private static WheelView wheel(int id) {
        // Looks up a wheel in whichever dialog was shown last, so the matching dialog must be
        // open.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void aCourseTypedInTheSearchIsAddedToTheTimetable() {
        CurriculumActivity grid = openTimetable();
        // The search for Saturday period 5, as tapping that empty cell opens it.
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class,
                new Intent(app, CourseSearchActivity.class).putExtra("Course", new Course(202501, 6, 5, 5))).setup().get();
        typeText(search, R.id.et_search_content, "Robotics Club");
        // Advancing the main looper by 1.1 s lets the search run after typing pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The add action takes the typed text as the new course's name.
        search.findViewById(R.id.tv_course_add).performClick();
        EditCourseActivity editor = open(shadowOf(search).getNextStartedActivity());
        assertEquals("Robotics Club", textOf(editor, R.id.et_name));
        assertEquals("Sat periods 5", ((TextView) time(editor, 0).findViewById(R.id.tv_period)).getText().toString());

        typeText(editor, R.id.et_teacher, "Dr. Ma");
        typeText(editor, R.id.et_room, "Lab 9");
        // Saving with the teacher and room filled in is still refused with the fill-all-fields
        // toast; once the end period and the weeks are set below, the same save goes through.
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.course_tst_fill_all_field), ShadowToast.getTextOfLatestToast());

        time(editor, 0).findViewById(R.id.tv_period).performClick();
        wheel(R.id.wv_period_end).setCurrentItem(6); // period 7
        confirmDialog();
        time(editor, 0).findViewById(R.id.tv_weeks).performClick();
        GridView weeks = ShadowDialog.getLatestDialog().findViewById(R.id.gv_weeks);
        // Clicking each of the MAX_WEEK week cells selects them all, which is shown as "weeks
        // 1~25".
        for (int week = 0; week < CurriculumManager.MAX_WEEK; week++) {
            weeks.performItemClick(weeks.getAdapter().getView(week, null, weeks), week, week);
        }
        confirmDialog();
        assertEquals("weeks 1~25", ((TextView) time(editor, 0).findViewById(R.id.tv_weeks)).getText().toString());
        editor.findViewById(R.id.tv_right).performClick();
        waitFor(editor::isFinishing);
        assertEquals(app.getString(R.string.course_tst_course_joint), ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store().user("alice").optJSONArray("custom_courses").optJSONObject(0);
        // 33554431 equals 2^25 − 1, one set bit for each of the 25 weeks chosen. The schedule is
        // compared as JSON text, so key order matters.
        assertEquals("{\"weeks\":33554431,\"weekday\":6,\"period_start\":5,\"period_end\":7,\"classroom\":\"Lab 9\"}",
                saved.optJSONArray("schedules").optJSONObject(0).toString());
        // The open timetable shows the new course without being reopened.
        waitFor(() -> shown(grid.findViewById(R.id.cl_course_content), "Robotics Club") != null);
    }

    @Test
    public void aCourseEditedFromItsPageShowsTheChange() {
        openTimetable();
        // "05101" is week 5, Monday, period 1.
        Course maths = CurriculumManager.getInstance(app).getCourses().get(1);
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, new Intent(app, CourseActivity.class)
                .putExtra("Course", maths).putExtra("schedule", "05101")).setup().get();
        page.findViewById(R.id.btn_right).performClick();
        // The page's right button starts the editor for a result, and the test builds the editor
        // from that recorded intent.
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        EditCourseActivity editor = open(edit.intent);
        // The editor is pre-filled from the course, including room A101.
        assertEquals("A101", textOf(editor, R.id.et_room));

        typeText(editor, R.id.et_teacher, "Dr. Zhang");
        editor.findViewById(R.id.tv_right).performClick();
        waitFor(editor::isFinishing);
        assertEquals(app.getString(R.string.course_tst_course_updated), ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver results by itself, so receiveResult hands the editor's
        // result code and intent to the page. The page then shows the new teacher, and the
        // manager's list holds it too.
        shadowOf(page).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Dr. Zhang", textOf(page, R.id.tv_teacher));
        assertEquals("Dr. Zhang", CurriculumManager.getInstance(app).getCourses().get(1).teacher);
    }

    @Test
    public void overlappingTimesAreRefusedBeforeSending() {
        openTimetable();
        // Data Structures: Monday 3-4 and Thursday 5-6; the second time is moved to Monday 4-6.
        EditCourseActivity editor = open(new Intent(app, EditCourseActivity.class)
                .putExtra("Course", CurriculumManager.getInstance(app).getCourses().get(3)));
        // Row 1 is the second time. Weekday item 0 is Monday and start item 3 is period 4, giving
        // Monday 4–6, which overlaps Monday 3–4 at period 4.
        time(editor, 1).findViewById(R.id.tv_period).performClick();
        wheel(R.id.wv_week_day).setCurrentItem(0);
        wheel(R.id.wv_period_start).setCurrentItem(3);
        confirmDialog();
        // The overlap is caught before anything is sent: the toast appears, the editor stays open,
        // and the server has no custom_courses.
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.course_tst_period_overlapped), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(server.store().user("alice").optJSONArray("custom_courses"));
    }
}
