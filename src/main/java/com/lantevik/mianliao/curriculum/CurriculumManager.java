package com.lantevik.mianliao.curriculum;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lantevik.mianliao.curriculum.widget.CourseWidgetHelper;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;
import com.lantevik.mianliao.data.DataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;

/**
 * The user's timetable: the semester shown, the teaching week and the courses of that semester,
 * kept in the course table and the app's preferences. Observers are told of changes with the data
 * TYPE_REFRESH_COURSE (the courses should be fetched again), TYPE_UPDATE_WEEK (the teaching week
 * changed) or TYPE_UPDATE_COURSE (the courses or the week shown changed); both updates also redraw
 * the home-screen widgets. Notify from the main thread only; the methods without a notification may
 * run in the background.
 */
public class CurriculumManager extends Observable {
    public static final String TYPE_REFRESH_COURSE = "type_refresh_course";
    public static final String TYPE_UPDATE_WEEK = "type_update_week";
    public static final String TYPE_UPDATE_COURSE = "type_update_course";

    /**
     * Weeks run from 1 to MAX_WEEK.
     */
    public static final int MAX_WEEK = 25;

    private static final String KEY_SEMESTER = "cur_semester";
    private static final String KEY_WEEK = "cur_week";
    /**
     * The start (Monday 0:00) of the week in which KEY_WEEK was the teaching week.
     */
    private static final String KEY_WEEK_SINCE = "cur_week_since";
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static CurriculumManager instance;

    private final Context context;
    private final SparseArray<Course> courses = new SparseArray<Course>();
    private int semester;
    /**
     * The week the grid shows; 0 until chosen, meaning the teaching week.
     */
    private int selectedWeek;

    private CurriculumManager(Context context) {
        this.context = context;
        semester = prefs().getInt(KEY_SEMESTER, 0);
        loadCourses();
    }

    public static synchronized CurriculumManager getInstance(Context context) {
        if (instance == null) {
            instance = new CurriculumManager(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return DataManager.getPrefs(context);
    }

    private synchronized void loadCourses() {
        courses.clear();
        if (semester > 0) {
            for (Course course : DataManager.loadCourses(context, semester)) {
                courses.put(course.id, course);
            }
        }
    }

    /**
     * Year * 100 + term, e.g. 202501; 0 while nothing was fetched.
     */
    public synchronized int getSemester() {
        return semester;
    }

    public int getCurrentSemester() {
        return getSemester();
    }

    /**
     * Shows another semester: its stored courses replace the ones shown.
     */
    public void setCurrentSemester(int semester) {
        synchronized (this) {
            this.semester = semester;
            prefs().edit().putInt(KEY_SEMESTER, semester).commit();
            loadCourses();
        }
        notifyCoursesChanged();
    }

    /**
     * The semesters to choose from: both terms of the current school year and of the three
     * before it, oldest first.
     */
    public int[] getSemesters() {
        int current = getSemester();
        if (current <= 0) {
            Calendar now = Calendar.getInstance();
            // A school year starts in August: term 1 until January, term 2 from February.
            int month = now.get(Calendar.MONTH);
            int year = now.get(Calendar.YEAR);
            current = month >= Calendar.AUGUST ? year * 100 + 1
                    : month >= Calendar.FEBRUARY ? (year - 1) * 100 + 2 : (year - 1) * 100 + 1;
        }
        int year = current / 100;
        int[] semesters = new int[8];
        for (int i = 0; i < semesters.length; i++) {
            semesters[i] = (year - 3 + i / 2) * 100 + i % 2 + 1;
        }
        return semesters;
    }

    /**
     * The teaching week now: the week last set, plus the weeks passed since, within 1..MAX_WEEK.
     */
    public int getCurrentWeek() {
        SharedPreferences prefs = prefs();
        int week = prefs.getInt(KEY_WEEK, 0);
        if (week <= 0) {
            return 1;
        }
        long since = prefs.getLong(KEY_WEEK_SINCE, weekStart());
        week += (int) Math.round((double) (weekStart() - since) / WEEK_MILLIS);
        return Math.max(1, Math.min(MAX_WEEK, week));
    }

    /**
     * Makes this week the given teaching week.
     */
    public void setCurrentWeek(int week) {
        storeWeek(week);
        CourseWidgetHelper.refreshWidgets(context);
        setChanged();
        notifyObservers(TYPE_UPDATE_WEEK);
    }

    private void storeWeek(int week) {
        prefs().edit().putInt(KEY_WEEK, week).putLong(KEY_WEEK_SINCE, weekStart()).commit();
    }

    /**
     * Monday 0:00 of this week.
     */
    private static long weekStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Monday is 2 and Sunday 1, so Sunday goes back six days.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }

    /**
     * The week the grid shows, 1..MAX_WEEK: the teaching week until another is chosen.
     */
    public synchronized int getSelectedWeek() {
        return selectedWeek > 0 ? selectedWeek : getCurrentWeek();
    }

    public void setSelectedWeek(int week) {
        synchronized (this) {
            selectedWeek = week;
        }
        notifyCoursesChanged();
    }

    /**
     * A copy of the courses of the semester, by course id.
     */
    public synchronized SparseArray<Course> getCourses() {
        return courses.clone();
    }

    public synchronized boolean hasCourse(int id) {
        return courses.get(id) != null;
    }

    public void addCourse(Course course) {
        addCourse(course, true);
    }

    /**
     * Stores the course, in place of a stored one with its id.
     */
    public void addCourse(Course course, boolean notify) {
        synchronized (this) {
            DataManager.deleteCourse(context, course.id);
            DataManager.insertCourse(context, course);
            if (course.semester == semester) {
                courses.put(course.id, course);
            }
        }
        if (notify) {
            notifyCoursesChanged();
        }
    }

    public void removeCourse(int id) {
        synchronized (this) {
            courses.remove(id);
            DataManager.deleteCourse(context, id);
        }
        notifyCoursesChanged();
    }

    /**
     * Forgets the courses of the semester, without notifying.
     */
    public synchronized void clearCourses() {
        for (int i = 0; i < courses.size(); i++) {
            DataManager.deleteCourse(context, courses.keyAt(i));
        }
        courses.clear();
    }

    /**
     * The server's semester, teaching week and courses, in place of what was stored; the grid
     * shows that week. Without notifying.
     */
    public synchronized void initCourses(int semester, int week, ArrayList<Course> list) {
        clearCourses();
        this.semester = semester;
        prefs().edit().putInt(KEY_SEMESTER, semester).commit();
        for (Course stale : DataManager.loadCourses(context, semester)) {
            DataManager.deleteCourse(context, stale.id);
        }
        storeWeek(week);
        selectedWeek = 0;
        for (Course course : list) {
            if (course != null) {
                addCourse(course, false);
            }
        }
    }

    /**
     * The schedules held on the weekday (1 Monday .. 7 Sunday) in the teaching week, unsorted.
     */
    public synchronized ArrayList<CourseSchedule> getLessons(int weekday) {
        int week = getCurrentWeek();
        ArrayList<CourseSchedule> lessons = new ArrayList<CourseSchedule>();
        for (int i = 0; i < courses.size(); i++) {
            for (CourseSchedule schedule : courses.valueAt(i).getSchedules()) {
                if (schedule.weekday == weekday && CourseHelper.isWeekBitSet(schedule.weeks, week)) {
                    lessons.add(schedule);
                }
            }
        }
        return lessons;
    }

    /**
     * Asks the observers to fetch the courses again.
     */
    public void requestCourses() {
        setChanged();
        notifyObservers(TYPE_REFRESH_COURSE);
    }

    public void notifyCoursesChanged() {
        CourseWidgetHelper.refreshWidgets(context);
        setChanged();
        notifyObservers(TYPE_UPDATE_COURSE);
    }

    /**
     * Forgets everything (at logout).
     */
    public synchronized void clearData() {
        courses.clear();
        semester = 0;
        selectedWeek = 0;
        prefs().edit().remove(KEY_SEMESTER).remove(KEY_WEEK).remove(KEY_WEEK_SINCE).commit();
    }
}
