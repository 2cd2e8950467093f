/*
 * Robolectric tests of the course page (CourseActivity), run against the test server and helpers
 * that ChatTestCase supplies. Each test first opens alice's timetable so that CurriculumManager
 * holds her courses. It then builds the page from a Course and a schedule string passed as intent
 * extras. Because the page loads asynchronously, the tests poll views with waitFor instead of
 * asserting straight away. The tests cover listing classmates and posts, a check-in and rating
 * that persist on reopening, leaving the course, a refused check-in, and a failed load that is
 * retried after the server's store changes.
 */
package com.lantevik.mianliao.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Course;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseActivityTest extends ChatTestCase {

    /**
     * Waits until the grid has at least one course cell, which is the sign that alice's courses
     * have come back from the server and reached CurriculumManager.
     */
    private CurriculumActivity openTimetable() {
        logIn("alice");
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount() > 0);
        return grid;
    }

    /** The page of the course's Wednesday lesson in week 5, as the timetable opens it. */
    private CourseActivity openLesson(Course course) {
        // The schedule extra packs the week, weekday and period, so "05303" is week 05, weekday 3
        // and period 03, in the same form as the "05403" the timetable sends for week 5, Thursday,
        // period 3.
        return Robolectric.buildActivity(CourseActivity.class, new Intent(app, CourseActivity.class)
                .putExtra("Course", course).putExtra("schedule", "05303")).setup().get();
    }

    /**
     * Index 1 of the manager's course list is the course these tests assert as Advanced
     * Mathematics, so the timetable must be loaded first. A visible rating row is taken as the
     * sign that the page has finished loading.
     */
    private CourseActivity openMaths() {
        CourseActivity page = openLesson(CurriculumManager.getInstance(app).getCourses().get(1));
        waitFor(() -> page.findViewById(R.id.ll_rating).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Reads the first child of a post item layout as a TextView, which holds the thread title
     * shown for that post.
     */
    private static String post(CourseActivity page, int item) {
        return ((TextView) ((LinearLayout) page.findViewById(item)).getChildAt(0)).getText().toString();
    }

    @Test
    public void coursePageShowsClassmatesLatestThreadsAndTakesACheckInAndARating() {
        // The timetable is opened only to load the course list, and its activity is not used
        // afterwards.
        openTimetable();
        CourseActivity page = openMaths();
        assertEquals("Advanced Mathematics", textOf(page, R.id.tv_course_name));
        assertEquals("Prof. Zhang", textOf(page, R.id.tv_teacher));
        assertEquals("2 classmates", textOf(page, R.id.tv_classmates_desc));
        assertEquals(2, ((GridView) page.findViewById(R.id.gv_classmates)).getAdapter().getCount());
        assertEquals("Answers to exercise 3.4", post(page, R.id.ll_post_item_1));
        assertEquals("Mid-term review session on Friday", post(page, R.id.ll_post_item_2));

        // The check-in goes to the server, and the checked-in mark appearing is the signal that it
        // was accepted; the count then reads 1.
        page.findViewById(R.id.btn_checkin).performClick();
        waitFor(() -> page.findViewById(R.id.iv_checked_in).getVisibility() == View.VISIBLE);
        assertEquals("1 checked in to this lesson", textOf(page, R.id.tv_checkin_desc));
        ((RatingBar) page.findViewById(R.id.rb_rating)).setRating(4);
        // Setting the bar sends nothing by itself; only the button submits the rating, and the
        // average text changes when the server replies.
        page.findViewById(R.id.btn_rating).performClick();
        waitFor(() -> textOf(page, R.id.tv_rating_desc).equals("Average 4.0 from 1 ratings"));

        // A second page for the same lesson must read the stored state back: the check-in button
        // is hidden and the bar shows the 4 given earlier.
        CourseActivity again = openMaths();
        assertEquals(View.GONE, again.findViewById(R.id.btn_checkin).getVisibility());
        assertEquals("1 checked in to this lesson", textOf(again, R.id.tv_checkin_desc));
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rb_rating)).getRating(), 0f);
    }

    @Test
    public void leavingTheCourseTakesItOffTheTimetable() {
        CurriculumActivity grid = openTimetable();
        CourseActivity page = openMaths();
        // Leaving asks for confirmation first, and the page finishes only after the request
        // completes.
        page.findViewById(R.id.btn_leave_course).performClick();
        confirmDialog();
        waitFor(page::isFinishing);
        // The server's joined list is compared as JSON text, so both its order and its contents
        // must match.
        assertEquals("[3,5,6,7,8,9,11]", server.store().user("alice").optJSONArray("course_ids").toString());
        // The timetable that is still open drops the course without being reopened.
        assertNull(shown(grid.findViewById(R.id.cl_course_content), "Advanced Mathematics"));
    }

    @Test
    public void aRefusedCheckInCanBeTriedAgain() throws Exception {
        openTimetable();
        CourseActivity page = openMaths();
        // Emptying the joined list on the server before the click makes the server refuse the
        // check-in.
        server.store().user("alice").put("course_ids", new JSONArray()); // left on another phone
        page.findViewById(R.id.btn_checkin).performClick();
        // The button is enabled again after the failure, which is what allows a retry.
        waitFor(() -> page.findViewById(R.id.btn_checkin).isEnabled());
        assertEquals(app.getString(R.string.course_checkin_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.iv_checked_in).getVisibility());
    }

    @Test
    public void aCourseThatCannotBeLoadedOffersToTryAgain() throws Exception {
        openTimetable();
        Course unknown = new Course(999, 202501, "Seminar", "Dr. Qian", "S1", 3, 3, 4, 65535);
        CourseActivity page = openLesson(unknown);
        // A course the server does not know fails to load, and the failure appears as a dialog
        // with the msr_failed_601 message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.msr_failed_601), dialogMessage());

        // The server has the course now (as alice's own), and she tries again.
        server.store().user("alice").put("custom_courses", new JSONArray().put(new JSONObject(
                "{\"id\":999,\"semester\":202501,\"name\":\"Seminar\",\"teacher\":\"Dr. Wu\",\"schedules\":"
                        + "[{\"classroom\":\"S1\",\"weeks\":65535,\"weekday\":3,\"period_start\":3,\"period_end\":4}]}")));
        // Confirming the dialog reloads the course. The teacher changes from the intent's "Dr.
        // Qian" to the stored "Dr. Wu", which proves the page took its data from the server.
        confirmDialog();
        waitFor(() -> page.findViewById(R.id.ll_rating).getVisibility() == View.VISIBLE);
        assertEquals("Dr. Wu", textOf(page, R.id.tv_teacher));
    }
}
