/*
 * Robolectric tests of the timetable settings screen. Each test opens a timetable first, so the
 * curriculum data is loaded and the grid can show the effect of a setting. The tests cover the
 * daily lesson reminder: picking its time, the repeating alarm it schedules, the notification that
 * alarm posts, and turning it off. They also cover setting the current teaching week, opening the
 * score screen, refreshing courses from the server, and switching to another semester and back.
 */
package com.lantevik.mianliao.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class CourseSettingsActivityTest extends ChatTestCase {

    /**
     * Waits until the grid has at least one course cell, so that the settings act on curriculum
     * data that has already loaded.
     */
    private CurriculumActivity openTimetable(String account) {
        logIn(account);
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount() > 0);
        return grid;
    }

    /**
     * The settings screen is built with no extras and works on the state the timetable has already
     * loaded.
     */
    private static CourseSettingsActivity openSettings() {
        return Robolectric.buildActivity(CourseSettingsActivity.class).setup().get();
    }

    private static String summary(View setting) {
        return ((TextView) setting.findViewById(R.id.tv_setting_summary)).getText().toString();
    }

    /** The wheel of the dialog shown last (the semester and week choices). */
    private static WheelView dialogWheel() {
        // The semester and week dialogs hold their wheel as the first child of fl_container.
        return (WheelView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void dailyReminderRingsAtTheChosenTimeWithTheDaysLessons() throws Exception {
        // dave has one course of his own, held every week on today's weekday.
        JSONObject dave = server.store().user("dave");
        // The weekday comes from today's date, so the reminder, which lists today's lessons, finds
        // this course on whatever day the test runs.
        dave.put("custom_courses", new JSONArray().put(new JSONObject("{\"id\":1001,\"semester\":202501,"
                + "\"name\":\"Reading Group\",\"teacher\":\"Dr. Wu\",\"schedules\":[{\"classroom\":\"L1\","
                + "\"weeks\":33554431,\"weekday\":" + LocalDate.now().getDayOfWeek().getValue()
                + ",\"period_start\":3,\"period_end\":4}]}")));
        // Both the custom course and its id in the joined list are put in place before login, so
        // the first timetable load includes the course.
        dave.put("course_ids", new JSONArray().put(1001));
        openTimetable("dave");
        CourseSettingsActivity settings = openSettings();
        View reminder = settings.findViewById(R.id.setting_daily_course_alarm);
        View time = settings.findViewById(R.id.setting_daily_course_alarm_time);
        // The time row stays hidden while the reminder is off.
        assertEquals(View.GONE, time.getVisibility());

        reminder.performClick();
        assertEquals(View.VISIBLE, time.getVisibility());
        time.performClick();
        WheelView hour = ShadowDialog.getLatestDialog().findViewById(R.id.wv_daily_alarm_hour);
        WheelView minute = ShadowDialog.getLatestDialog().findViewById(R.id.wv_daily_alarm_minute);
        // Wheel items map directly to values, so item 7 is hour 07 and item 30 is minute 30.
        hour.setCurrentItem(7);
        minute.setCurrentItem(30);
        confirmDialog();
        assertEquals("Today's lessons at 07:30", summary(time));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the hour and minute are checked, because the alarm's date depends on the current
        // time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar rings = Calendar.getInstance();
        rings.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, rings.get(Calendar.MINUTE));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Sending the alarm's PendingIntent runs what the alarm would run. The notification then
        // lists today's lesson as "periods start~end  name  room".
        alarm.operation.send();
        waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size() == 1);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Today's lessons", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("periods 3~4  Reading Group  L1", shown.extras.getString(Notification.EXTRA_TEXT));

        // Turning the reminder off both hides the time row and cancels the scheduled alarm.
        reminder.performClick();
        assertEquals(View.GONE, time.getVisibility());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void teachingWeekAndRefreshChangeTheTimetableAndScoresAreAStepAway() throws Exception {
        CurriculumActivity grid = openTimetable("alice");
        CourseSettingsActivity settings = openSettings();
        settings.findViewById(R.id.setting_cur_week).performClick();
        // Wheel item 7 is week 8, because the week is the item index plus 1.
        dialogWheel().setCurrentItem(7);
        confirmDialog();
        assertEquals("Week 8", summary(settings.findViewById(R.id.setting_cur_week)));
        // The timetable's week chooser now marks week 8 as this week, so the grid follows the
        // setting.
        grid.findViewById(R.id.tv_title).performClick();
        chooseInDialog("Week 8 (this week)");
        assertEquals("Week 8 (this week)", textOf(grid, R.id.tv_title));

        // Only the started intent is checked; the score screen is not built.
        settings.findViewById(R.id.setting_query_score).performClick();
        assertEquals(CourseScoreActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Adding id 2 on the server shows that a refresh fetches the joined list again, rather
        // than reusing the loaded one.
        server.store().user("alice").getJSONArray("course_ids").put(2); // joined on another phone
        settings.findViewById(R.id.setting_refresh_course).performClick();
        // Refreshing finishes the settings screen straight away, and the open grid later shows the
        // newly joined College English.
        assertTrue(settings.isFinishing());
        waitFor(() -> shown(grid.findViewById(R.id.cl_course_content), "College English") != null);
    }

    @Test
    public void anotherSemesterShowsItsOwnCoursesAndTheKeptOnesComeBack() {
        CurriculumActivity grid = openTimetable("alice");
        ViewGroup cells = grid.findViewById(R.id.cl_course_content);
        // The cell count is kept so that the return to this semester can be compared against it.
        int count = cells.getChildCount();
        CourseSettingsActivity settings = openSettings();
        View semester = settings.findViewById(R.id.setting_cur_semester);
        semester.performClick();
        // The next wheel item is the following semester, where the grid becomes empty.
        dialogWheel().setCurrentItem(dialogWheel().getCurrentItem() + 1);
        confirmDialog();
        assertEquals("2025–2026 term 2", summary(semester));
        waitFor(() -> cells.getChildCount() == 0);

        semester.performClick();
        // Going back one item must restore the same number of cells, with Physical Education among
        // them, so the courses of the earlier semester are kept.
        dialogWheel().setCurrentItem(dialogWheel().getCurrentItem() - 1);
        confirmDialog();
        waitFor(() -> cells.getChildCount() == count);
        assertNotNull(shown(cells, "Physical Education"));
    }
}
