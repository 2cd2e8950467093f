/*
 * Drives the course home-screen widget end to end under Robolectric: a widget placed while logged
 * out, a login with an extra weekly course, the list factory that turns a day's lessons into rows,
 * and the header buttons that move the shown day. The shadow AppWidgetManager renders the widget
 * by its id, so both helpers read through the `widgets` and `id` fields, which the test must set
 * before it calls them. Rows come from a freshly set-up CourseWidgetViewsService factory, and its
 * onDataSetChanged has to run before getCount or getViewAt return any data.
 */
package com.lantevik.mianliao.curriculum.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.CourseSettingsActivity;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.data.Course;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;

public class CourseWidgetTest extends ChatTestCase {

    /**
     * Set at the start of the test; text and tap both reach the widget through this field and id.
     */
    private AppWidgetManager widgets;
    private int id;

    /**
     * Reads a TextView from the view the shadow manager last rendered for the widget, so it
     * reflects the latest RemoteViews update.
     */
    private String text(int viewId) {
        return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(viewId)).getText().toString();
    }

    /** Taps a header button of the widget; the system runs the update service with its intent. */
    private void tap(int button) {
        shadowOf(widgets).getViewFor(id).findViewById(button).performClick();
        // The click fires the button's pending intent, which Robolectric only records as a started
        // service; the test takes that intent and runs the service itself.
        Intent intent = shadowOf((Application) app).getNextStartedService();
        // onHandleIntent is called directly on the current thread, so the widget update has
        // finished when tap returns.
        Robolectric.buildIntentService(CourseWidgetUpdateService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void theWidgetShowsADaysLessonsThatOpenTheirCourseAndHintsWhenNoneOrLoggedOut() throws Exception {
        widgets = AppWidgetManager.getInstance(app);
        // The widget is placed before any login, so its first render shows the logged-out hint.
        id = shadowOf(widgets).createWidget(CourseWidgetProvider.class, R.layout.widget_course);
        assertEquals(app.getString(R.string.course_wid_not_logged_in), text(R.id.tv_widget_hint));

        // alice also has a course of her own, held every week on today's weekday.
        JSONObject alice = server.store().user("alice");
        alice.put("custom_courses", new JSONArray().put(new JSONObject("{\"id\":1001,\"semester\":202501,"
                + "\"name\":\"Reading Group\",\"teacher\":\"Dr. Wu\",\"schedules\":[{\"classroom\":\"L1\","
                + "\"weeks\":33554431,\"weekday\":" + LocalDate.now().getDayOfWeek().getValue()
                + ",\"period_start\":11,\"period_end\":12}]}")));
        // Listing the id in course_ids makes the custom course part of alice's timetable as the
        // server returns it.
        alice.getJSONArray("course_ids").put(1001);
        logIn("alice");
        CurriculumActivity grid = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        // The grid only gets children after the timetable has been fetched and stored, which is
        // the data the widget reads.
        waitFor(() -> ((ViewGroup) grid.findViewById(R.id.cl_course_content)).getChildCount() > 0);
        // Once the timetable is stored, the widget placed before the login lists today's lessons.
        assertEquals(app.getString(R.string.course_wid_no_lesson), text(R.id.tv_widget_hint));
        RemoteViewsService.RemoteViewsFactory today = Robolectric.setupService(CourseWidgetViewsService.class)
                .onGetViewFactory(new Intent());
        // Loads the day's lessons; until this runs, the factory reports no rows.
        today.onDataSetChanged();
        assertTrue(today.getCount() > 0);
        RemoteViews last = today.getViewAt(today.getCount() - 1); // periods 11-12 come last
        // The flag is set before apply so the inflated row behaves like a list child, as the rows
        // loop below explains.
        last.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        assertEquals("Reading Group", ((TextView) last.apply(app, new FrameLayout(app))
                .findViewById(R.id.tv_course_name)).getText().toString());
        // Six taps back, then three forward; each one runs the update service synchronously
        // through tap.
        for (int i = 0; i < 6; i++) {
            tap(R.id.btn_wid_course_prev);
        }
        for (int i = 0; i < 3; i++) {
            tap(R.id.btn_wid_course_next);
        }
        // The header gives the week and the weekday, separated by two spaces.
        assertEquals("Week 5  " + CourseHelper.weekdayDesc(4), text(R.id.tv_date));

        // A new factory is set up after the taps, and its rows are expected to include Physical
        // Education in periods 3-4.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(CourseWidgetViewsService.class)
                .onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        // The fill-in intent is kept as a view tag under a framework-internal id, so that id is
        // looked up by name in the system resources.
        int fillIn = Resources.getSystem().getIdentifier("fillInIntent", "id", "android");
        boolean found = false;
        for (int i = 0; i < rows.getCount(); i++) {
            RemoteViews views = rows.getViewAt(i);
            // As the widget's list does with its rows, so the row keeps its fill-in intent.
            views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            View row = views.apply(app, new FrameLayout(app));
            if ("Physical Education".contentEquals(((TextView) row.findViewById(R.id.tv_course_name)).getText())) {
                assertEquals("3-4", ((TextView) row.findViewById(R.id.tv_period)).getText().toString());
                Object response = row.getTag(fillIn);
                // The tag object holds the intent in a private field, which is read here by
                // reflection.
                Field intent = response.getClass().getDeclaredField("mFillIntent");
                intent.setAccessible(true);
                Intent open = (Intent) intent.get(response);
                assertEquals("Physical Education", open.<Course>getParcelableExtra("Course").name);
                assertEquals("05403", open.getStringExtra("schedule"));
                found = true;
            }
        }
        // Fails if no row for the shown day is Physical Education.
        assertTrue(found);

        // The timetable settings explain how to put the widget on the home screen.
        CourseSettingsActivity settings = Robolectric.buildActivity(CourseSettingsActivity.class).setup().get();
        // The settings entry starts the hint activity, which the test then rebuilds from the
        // recorded intent so it can check its title.
        settings.findViewById(R.id.setting_desktop_widget).performClick();
        Intent hint = shadowOf(settings).getNextStartedActivity();
        assertEquals(CurriculumWidgetHintActivity.class.getName(), hint.getComponent().getClassName());
        CurriculumWidgetHintActivity shown = Robolectric.buildActivity(CurriculumWidgetHintActivity.class, hint).setup().get();
        assertEquals(app.getString(R.string.cur_widget_hint_title), textOf(shown, R.id.tv_title));
    }
}
