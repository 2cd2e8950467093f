/*
 * Robolectric tests of the weekly timetable grid. They check the first load from the test server
 * and which week the title marks as this week. They check the intents that a course cell and the
 * two title-bar buttons start. They also check how courses sharing a time slot share one cell, and
 * the toast shown when the load fails.
 */
package com.lantevik.mianliao.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.search.CourseSearchActivity;
import com.lantevik.mianliao.data.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CurriculumActivityTest extends ChatTestCase {

    /** The colour of a course not held in the week shown. */
    private static final int NOT_THIS_WEEK = 0x33111111;

    /**
     * Waits until the grid has at least one course cell, so the tests see the loaded timetable
     * rather than an empty grid.
     */
    private CurriculumActivity openTimetable(String account) {
        logIn(account);
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount() > 0);
        return grid;
    }

    private static View cell(CurriculumActivity grid, String course) {
        // Finds the cell that shows the course's name; the assertions expect null when no cell
        // shows it.
        return shown(grid.findViewById(R.id.cl_course_content), course);
    }

    private static int colour(View cell) {
        // Assumes the cell's background is a GradientDrawable and reads its fill colour.
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void firstOpenLoadsTheTimetableWhoseCoursesAndButtonsOpenTheirScreens() {
        CurriculumActivity grid = openTimetable("alice");
        // When first opened, the title shows week 5 marked as this week.
        assertEquals("Week 5 (this week)", textOf(grid, R.id.tv_title));

        cell(grid, "Physical Education").performClick();
        Intent course = shadowOf(grid).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        // Tapping a cell passes the Course as a parcelable together with the schedule string of
        // the tapped slot.
        assertEquals("Physical Education", course.<Course>getParcelableExtra("Course").name);
        assertEquals("05403", course.getStringExtra("schedule")); // week 5, Thursday, period 3

        grid.findViewById(R.id.btn_left).performClick();
        // The left button starts the search, passing a Course whose semester is the timetable's,
        // 202501.
        Intent search = shadowOf(grid).getNextStartedActivity();
        assertEquals(CourseSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(202501, search.<Course>getParcelableExtra("Course").semester);
        grid.findViewById(R.id.btn_right).performClick();
        assertEquals(CourseSettingsActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coursesOfOneTimeShareACellFrontedByTheOneHeldInTheWeekShown() {
        CurriculumActivity grid = openTimetable("alice");
        // Monday 1-2: Advanced Mathematics (weeks 1-16) in front of Digital Circuits (17-18).
        assertNull(cell(grid, "Digital Circuits"));

        // Choosing week 18 from the title dialog redraws the grid for that week.
        grid.findViewById(R.id.tv_title).performClick();
        chooseInDialog("Week 18");
        waitFor(() -> cell(grid, "Digital Circuits") != null);
        assertEquals("Week 18", textOf(grid, R.id.tv_title));
        // Digital Circuits is held in week 18 and is drawn in its own colour, while Advanced
        // Mathematics in another cell is drawn as not held this week.
        assertNotEquals(NOT_THIS_WEEK, colour(cell(grid, "Digital Circuits")));
        assertEquals(NOT_THIS_WEEK, colour(cell(grid, "Advanced Mathematics"))); // its Wednesday cell

        // Tapping a shared cell asks which of its courses to open. "18101" is week 18, Monday,
        // period 1.
        cell(grid, "Digital Circuits").performClick();
        chooseInDialog("Advanced Mathematics");
        Intent course = shadowOf(grid).getNextStartedActivity();
        assertEquals("Advanced Mathematics", course.<Course>getParcelableExtra("Course").name);
        assertEquals("18101", course.getStringExtra("schedule"));
    }

    @Test
    public void aTimetableThatCannotBeLoadedIsReported() {
        // The server is stopped before login, so the first load fails; the toast starts with the
        // failure message and the grid stays empty.
        server.stop();
        logIn("alice");
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.course_tst_failed_get_init_data)));
        assertEquals(0, ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount());
    }
}
