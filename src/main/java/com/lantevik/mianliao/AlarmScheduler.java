/*
 * Schedules a daily repeating alarm that broadcasts to AlarmReceiver, and builds the course
 * notification when that broadcast returns through showCourseReminder. The alarm's PendingIntent
 * is matched only by its fixed request code, action and receiver. Scheduling again therefore
 * replaces the earlier alarm, and cancelling finds it whatever day index it carries.
 * showCourseReminder reads the lessons of the target weekday and teaching week from
 * CurriculumManager and sorts them by start period. It posts them as one notification under a
 * fixed id, so each reminder replaces the previous one. The singleton keeps the application
 * context so it can outlive any screen.
 */
package com.lantevik.mianliao;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.curriculum.CurriculumManager;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * The daily course reminder: an alarm every day at the chosen time, which AlarmReceiver hands to
 * showCourseReminder; that shows a notification listing the lessons of the day the setting names
 * (entry of R.array.setting_daily_course_alarm_day: 0 the same day, 1 the next day).
 */
public class AlarmScheduler {
    public static final String ACTION_DAILY_COURSE = "com.lantevik.mianliao.action.DAILY_COURSE";
    public static final String EXTRA_DAY_INDEX = "day_index";
    private static final int REQUEST_DAILY_COURSE = 1;
    /**
     * Differs from NotificationHelper's id 1, so a course reminder and a chat notification never
     * replace each other.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "course_reminder";

    private static AlarmScheduler instance;

    private final Context context;

    private AlarmScheduler(Context context) {
        this.context = context;
    }

    public static synchronized AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, because the static
            // instance outlives any activity that first asked for it.
            instance = new AlarmScheduler(context.getApplicationContext());
        }
        return instance;
    }

    private PendingIntent dailyCourseIntent(int dayIndex) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_DAILY_COURSE);
        intent.putExtra(EXTRA_DAY_INDEX, dayIndex);
        // FLAG_UPDATE_CURRENT writes the new day index into the existing PendingIntent instead of
        // keeping the extra it was first made with.
        return PendingIntent.getBroadcast(context, REQUEST_DAILY_COURSE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Rings every day at hour:minute, from the next such time on, in place of an earlier alarm.
     *
     * @param dayIndex whose lessons to list: 0 the same day's, 1 the next day's
     */
    public void scheduleDailyCourse(int dayIndex, int hour, int minute) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // If today's time has already passed or is exactly now, the first ring moves to tomorrow:
        // at 21:30, asking for 20:00 gives tomorrow 20:00, while asking for 22:00 gives today
        // 22:00.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On Android 4.4 and later the system treats repeating alarms as inexact and may deliver
        // them somewhat after the set time.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, dailyCourseIntent(dayIndex));
    }

    public void cancelDailyCourse() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so index 0 here cancels the alarm whether it was
        // scheduled with 0 or 1.
        alarms.cancel(dailyCourseIntent(0));
    }

    public void cancelAllAlarms() {
        cancelDailyCourse();
    }

    /**
     * Shows the day's lessons, in period order, as a notification that opens the timetable; no
     * notification on a day without lessons.
     */
    public void showCourseReminder(Intent intent) {
        // Any other broadcast handed in is ignored.
        if (!ACTION_DAILY_COURSE.equals(intent.getAction())) {
            return;
        }
        // A missing extra counts as 0, the same day.
        int dayIndex = intent.getIntExtra(EXTRA_DAY_INDEX, 0);
        Calendar day = Calendar.getInstance();
        // Calendar rolls over month and year ends. At 22:00 on a Sunday with dayIndex 1, day
        // becomes Monday, weekday is (2 + 5) % 7 + 1 = 1, and the week below gets one added.
        day.add(Calendar.DAY_OF_MONTH, dayIndex);
        // Monday 1 .. Sunday 7 (Calendar: Sunday 1, Monday 2).
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        CurriculumManager manager = CurriculumManager.getInstance(context);
        // The next day is in the next week when it is a Monday.
        int week = manager.getCurrentWeek() + (dayIndex > 0 && weekday == 1 ? 1 : 0);

        ArrayList<CourseSchedule> lessons = new ArrayList<CourseSchedule>();
        SparseArray<Course> courses = manager.getCourses();
        for (int i = 0; i < courses.size(); i++) {
            for (CourseSchedule schedule : courses.valueAt(i).getSchedules()) {
                // A course that meets twice on that day adds two entries, one per schedule.
                if (schedule.weekday == weekday && CourseHelper.isWeekBitSet(schedule.weeks, week)) {
                    lessons.add(schedule);
                }
            }
        }
        // With no lessons nothing is posted, and an earlier reminder still showing is left as it
        // is.
        if (lessons.isEmpty()) {
            return;
        }
        Collections.sort(lessons, new Comparator<CourseSchedule>() {
            @Override
            public int compare(CourseSchedule a, CourseSchedule b) {
                // Collections.sort is stable, so lessons with the same start period keep the order
                // they were collected in.
                return a.startPeriod - b.startPeriod;
            }
        });

        StringBuilder text = new StringBuilder();
        for (CourseSchedule lesson : lessons) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // Each line reads as period range, two spaces, course name, and then the classroom
            // after two more spaces when it is not empty.
            text.append(CourseHelper.periodDesc(lesson.startPeriod, lesson.endPeriod)).append("  ")
                    .append(lesson.getName());
            if (lesson.classroom != null && lesson.classroom.length() > 0) {
                text.append("  ").append(lesson.classroom);
            }
        }
        String[] days = context.getResources().getStringArray(R.array.setting_daily_course_alarm_day);
        // An index outside the setting's array falls back to the first entry's title instead of
        // throwing.
        String title = dayIndex >= 0 && dayIndex < days.length ? days[dayIndex] : days[0];

        NotificationManager notifications = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Making the channel on every reminder is harmless, because for an existing id the
            // system keeps the channel and its user settings.
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.setting_daily_course_alarm),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, CurriculumActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context, such as this
        // application context.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The collapsed notification shows the text on one line; BigTextStyle shows every lesson
        // line when it is expanded.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text.toString())
                .setStyle(new Notification.BigTextStyle().bigText(text.toString()))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notifications.notify(NOTIFICATION_ID, builder.build());
    }
}
